/*
 * Builds the after-call view: recent SMS conversations with sender names and dates, a search box
 * that filters them, and a button that opens the compose screen. getRootView inflates the layout
 * and wires the listeners. Only when READ_SMS is granted on API 23 or later does it start
 * loadMessage and getTextSearch. loadMessage reads the SMS provider on a background thread, newest
 * first, and publishes after each row. On the main thread each publish removes repeated senders
 * from the shared lstSms and gives the adapter a copy, which the search filter then works on.
 */
package com.mellania.QKSMS.calldorado;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.ui.views.custom.CalldoradoCustomView;
import com.messages.messagesapp.free.R;
import com.mellania.QKSMS.feature.compose.ComposeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AfterCallCustomView extends CalldoradoCustomView {

    // Filled on the loading thread and deduplicated on the main thread.
    private List<Messages> lstSms = Collections.synchronizedList(new ArrayList<>());
    private EditText search;
    private View view;
    /**
     * Used to inflate the layout, reach the content resolver and start activities. It is set once
     * in the constructor and used by every method below.
     */
    private Context context;

    private ListsMessageAdapter mAdapter;

    public AfterCallCustomView(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Reads the height in pixels of the whole device display from system resources, not the height
     * of this view's window.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getRootView() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_incoming_view, null);
        RelativeLayout mRlMain = view.findViewById(R.id.relativeView);

        int height = getScreenHeight();
        Log.d("Main12345", "Height Screen: " + height);
        // Displays taller than 1300 px get a main block fixed at 700 px. For example, a 2340 px
        // screen gets 700, while a 1280 px screen keeps the height set in the layout.
        if (height > 1300) {
            mRlMain.getLayoutParams().height = 700;
            mRlMain.requestLayout();
        }


        final NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        RecyclerView rvListSMS = view.findViewById(R.id.receycleView);
        ProgressBar progressBar = view.findViewById(R.id.pr);

        search = view.findViewById(R.id.search);
        ImageView fl = view.findViewById(R.id.fl);
        RecyclerViewUtils.Create().setUpVertical(context, rvListSMS);

        // While a finger is down, the scroll view's parent is told not to intercept touches, so
        // vertical drags scroll this list. Returning false leaves the event to the scroll view's
        // own handling.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    nestedScrollView.getParent()
                            .requestDisallowInterceptTouchEvent(true);
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    nestedScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;

            }
        });


        // Opens an empty compose screen. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a
        // context that is not an activity.
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ComposeActivity.class);
                context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });


        // A row tap opens that row's conversation, because get_id holds the provider's thread_id,
        // passed as a Long. onTouchView repeats the scroll-parent handling for touches that land
        // on a row.
        mAdapter = new ListsMessageAdapter(context, new ListsMessageAdapter.OnClickFrameListener() {
            @Override
            public void onFreeClick(Messages messages) {
                Intent intent = new Intent(context, ComposeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("threadId", Long.valueOf(messages.get_id()));
                intent.putExtra("query", (String) null);
                context.startActivity(intent);
            }

            @Override
            public void onTouchView(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    nestedScrollView.getParent()
                            .requestDisallowInterceptTouchEvent(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    nestedScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        });

        rvListSMS.setAdapter(mAdapter);

        // Without READ_SMS, or below API 23, nothing is loaded and the search box gets no
        // listener. getItemCount then stays zero, because setMessages is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)  {
                loadMessage();

                getTextSearch();

            }
        }


        return view;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadMessage()  {
        AsyncTask<Void, List<Messages>, List<Messages>> messagesAsyncTask = new AsyncTask<Void, List<Messages>, List<Messages>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<Messages> doInBackground(Void... voids) {
                try {
                    Messages objSMS;
                    objSMS = new Messages();
                    Uri message = Uri.parse("content://sms");
                    ContentResolver cr = context.getContentResolver();



                    // Sorting newest first means that the rows kept before the 100 limit are the
                    // most recent ones, and that deduplication keeps each sender's newest message.
                    Cursor c = cr.query(message, null, null, null, "date DESC ");
                    int totalSMS = c.getCount();


                    if (c.moveToFirst()) {
                        for (int i = 0; i < totalSMS; i++) {
                            // The limit counts rows currently in the shared list. The main thread
                            // removes repeated senders between publishes, so more than 100
                            // provider rows may be read before the loop stops.
                            if (lstSms.size() == 100) {
                                break;
                            }

                            objSMS = new Messages();
                            objSMS.set_id(c.getString(c.getColumnIndexOrThrow("thread_id")));
                            // The raw address is replaced by a contact's display name when one
                            // matches, so deduplication and search compare names, not numbers.
                            objSMS.set_address(getContactbyPhoneNumber(context, c.getString(c.getColumnIndexOrThrow("address"))));
                            objSMS.set_msg(c.getString(c.getColumnIndexOrThrow("body")));
                            objSMS.set_readState(c.getString(c.getColumnIndex("read")));
                            // The provider's date is epoch milliseconds, shown as dd/MM/yyyy in
                            // the default time zone.
                            objSMS.set_time(millisToDate(Long.valueOf(c.getString(c.getColumnIndexOrThrow("date")))));

                            // Any type value containing the digit 1 is labelled inbox, and every
                            // other value is labelled sent.
                            if (c.getString(c.getColumnIndexOrThrow("type")).contains("1")) {
                                objSMS.set_folderName("inbox");
                            } else {
                                objSMS.set_folderName("sent");
                            }
                            // The index runs from 0 to 253, so the palette needs at least 254
                            // entries. The adapter parses the chosen value as a hex colour after a
                            // '#'.
                            objSMS.setColor(ColorUtils.Companion.getMColors()[new Random().nextInt(254)]);


                            lstSms.add(objSMS);
                            // Publishes the shared list itself. onProgressUpdate ignores the
                            // argument and reads lstSms directly.
                            publishProgress(lstSms);
                            c.moveToNext();
                        }
                    } else {
                        // An empty provider only prints a stack trace. Nothing is published, so
                        // the adapter never receives a list.
                        try {
                            throw new RuntimeException("You have no SMS");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    c.close();
                } catch (Exception ex) {
                    Log.d("Main12345", "Error after call " + ex);
                }
                // Always null. onPostExecute only refreshes, because the adapter already holds
                // the rows through setMessages.
                return null;
            }

            @Override
            protected void onPostExecute(List<Messages> messages) {
                super.onPostExecute(messages);
                mAdapter.notifyDataSetChanged();
            }

            // Runs on the main thread for each published row. lstSms is shared with the loading
            // thread, so the adapter is given a copy, which changes only here.
            @Override
            protected void onProgressUpdate(List<Messages>... values) {
                super.onProgressUpdate(values);
                // Drop later messages whose sender matches an earlier one
                try {
                    // Keeps the first row for each sender and removes later matches. For example,
                    // senders [Ann, Bob, Ann, Bob] become [Ann, Bob]. Decrementing j rechecks the
                    // row that shifted into the removed slot.
                    for (int i = 0; i < lstSms.size(); i++)
                        for (int j = i + 1; j < lstSms.size(); j++) {
                            if (lstSms.get(j).get_address() != null) {
                                if (lstSms.get(i).get_address().equals(lstSms.get(j).get_address())) {
                                    lstSms.remove(j);
                                    j--;
                                }
                            }
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // setMessages resets the shown list to this full copy, so a search typed while
                // rows are still loading is dropped at the next publish. Passing an ArrayList also
                // satisfies the cast in publishResults.
                mAdapter.setMessages(new ArrayList<>(lstSms));
                mAdapter.notifyDataSetChanged();
            }
        };
        messagesAsyncTask.execute();
    }

    /**
     * Each keystroke first resets the filter to the full list, then applies the text 100 ms later.
     */
    private void getTextSearch() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                final Runnable r = new Runnable() {
                    public void run() {
                        // Captures this keystroke's text, so the delayed run filters by the text
                        // as it was at that keystroke.
                        mAdapter.getFilter().filter(s);
                    }
                };
                mAdapter.getFilter().filter("");
                // The Handler binds to the looper of the thread the TextWatcher runs on. Each
                // keystroke posts its own runnable, and none is cancelled.
                new Handler().postDelayed(r, 100);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Looks the number up in the contacts provider. It returns the first match's display name, or
     * the number itself when there is no match or the cursor is null, or "?" when the query
     * throws.
     */
    public String getContactbyPhoneNumber(Context c, String phoneNumber) {
        String contactName = phoneNumber;
        Cursor cursor;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

            String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};

            cursor = c.getContentResolver().query(uri, projection, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return "?";
        }

        if (cursor == null) {
            return contactName;
        }
        try {
            // The inner finally closes the cursor even when reading the name fails. The outer
            // catch then keeps the number as the result.
            try {
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contactName;
    }


    //Convert Millisecond to date time
    private String millisToDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Date d = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(d);
    }

}
