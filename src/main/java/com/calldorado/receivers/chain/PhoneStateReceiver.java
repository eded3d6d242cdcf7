package com.calldorado.receivers.chain;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ads.CiaChecker;
import ads.Logger;
import ads.NoShowList;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.AdTargetingState;
import com.calldorado.ad.Targeting;
import com.calldorado.blocking.CallBlocker;
import com.calldorado.configs.ConfigUpdater;
import com.calldorado.configs.Configs;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.permissions.ExtraPermissionChecker;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.phone.CallLogHandler;
import com.calldorado.phone.CallLogObject;
import com.calldorado.phone.CallManager;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.phone.ResultCallback;
import com.calldorado.phone.ThreadList;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.search.data_models.Address;
import com.calldorado.search.data_models.Email;
import com.calldorado.search.data_models.Item;
import com.calldorado.search.data_models.Phone;
import com.calldorado.search.data_models.Url;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.stats.StatsTracker;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDao;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventModel;
import com.calldorado.ui.debug_dialog_items.DebugDialogLogger;
import com.calldorado.ui.settings.SettingsHandler;
import com.calldorado.ui.wic.WICController;
import com.calldorado.util.CampaignUtil;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.NotificationUtil;
import com.calldorado.util.PermissionsUtil;
import com.calldorado.util.TelephonyUtil;
import com.calldorado.util.UpgradeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PhoneStateReceiver extends BroadcastReceiver
{
	public static int decodeKey;
	public static byte[] encodedBytes;
	private static final String TAG = PhoneStateReceiver.class.getSimpleName();
	private SettingsHandler settingsHandler;

	private Configs clientConfig;

	private Targeting targeting;
	private Context context;
	private PhoneStateData phoneStateData;
	private Intent intent;
	private CalldoradoApplication calldoradoApplication;
	private WICController wicController;
	private int previousState;
	private long previousStateTime;
	private boolean blockingButNotCdoActivated = false;
	private Object lock = new Object();
	private boolean useAlternativeFlow = false;
	private String userStateStr = "";

	private String getUserState()
	{
		try
		{
			if (userStateStr.length() == 0)
			{
				calculateAndSetUserState();
			}
			return userStateStr.length() == 0 ? "unknown" : userStateStr;
		} catch (Exception e)
		{
			return userStateStr.length() == 0 ? "unknown" : userStateStr;
		}
	}

	private String calculateAndSetUserState()
	{
		try
		{
			boolean wasDisabled = settingsHandler.wasDisabled();
			boolean isSettingsButtonDenied = settingsHandler.isSettingsButtonDenied();
			boolean initialized = clientConfig.getAccountConfig().isEulaAccepted();
			CalldoradoApplication.getInstance(context).isDatabaseReady();
			boolean confExists = clientConfig.getAccountConfig().isConfigReceived();
			long upgradeTime = clientConfig.getAccountConfig().getUpgradeTime();
			boolean dueToUpgrade = upgradeTime > 0;
			boolean isHandshakeReceived = clientConfig.getAccountConfig().getHandshakeTime() != 0;
			boolean isCdoPermissionAccepted = PermissionChecker.canDrawOverlays(context);
			boolean isInstallProtected = settingsHandler.isInstallProtected();
			boolean brief = false;
			if (previousStateTime > 0 && previousState > 0 &&
					System.currentTimeMillis() - previousStateTime > 2 * 60 * 60 * 1000)
			{
				brief = true;
			}
			boolean isBroken = clientConfig.getAccountConfig().isAlternativeFlow();
			String registrationId = clientConfig.getAccountConfig().getRegistrationId();
			if (!initialized)
			{
				clientConfig.getAccountConfig().setEulaAccepted(true);
				initialized = true;
			}
			if (!confExists)
			{
				clientConfig.getAccountConfig().setConfigReceived();
				confExists = true;
			}

			if (isBroken)
			{
				userStateStr = "broken_user";
			} else if (isInstallProtected)
			{
				userStateStr = "install_protected";
			} else if (registrationId.length() > 0 || isHandshakeReceived)
			{
				if ((!confExists && !dueToUpgrade) || wasDisabled)
				{
					userStateStr = "inactive_user";
				} else if (!isCdoPermissionAccepted)
				{
					userStateStr = "semi_inactive_user";
				} else if (isSettingsButtonDenied)
				{
					userStateStr = "semi_active_user";
				} else
				{
					userStateStr = "active_user";
				}
			} else if (wasDisabled || brief || !initialized)
			{
				userStateStr = "broken_user";
			} else if (!isCdoPermissionAccepted)
			{
				userStateStr = "semi_inactive_user";
			} else if (isSettingsButtonDenied)
			{
				userStateStr = "semi_active_user";
			} else
			{
				userStateStr = "active_user";
			}

			return userStateStr;
		} catch (Exception e)
		{
			return "";
		}
	}

	public void processIntent(Intent intent)
	{
		Logger.debug(TAG, "processIntent");

		this.intent = intent;
		/**Report call started only on first broadcast**/
		if (TelephonyUtil.isFirstBroadcast(previousState, phoneStateData.getCallState()))
		{
			reportCallStarted();
			if (getUserState().equals("broken_user"))
			{
				if (!CampaignUtil.isOrganicUser(context))
				{
					resetBrokenUser();
				}  else
				{
					/**
					 * If is organic user we report
					 * wb_attempt_started
					 * resetBrokenUser
					 * set alternative flow flag to true
					 * proceed
					 *
					 */
					reportWBAttemptStarted();
					resetBrokenUser();
					useAlternativeFlow = true;
					clientConfig.getAccountConfig().setAlternativeFlow(true);
				}
			}

			if (Calldorado.getAcceptedConditions(context).get(Calldorado.Condition.EULA))
			{
				clientConfig.getAccountConfig().setEulaAccepted(true);
			}
		} else
		{
			useAlternativeFlow = clientConfig.getAccountConfig().isAlternativeFlow();
		}
		if (phoneStateData != null)
		{
			phoneStateData.setBlocked(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			Logger.debug(TAG, "CanDrawOverlay=" + PermissionChecker.canDrawOverlays(this.context));
		}

		if (intent.getBooleanExtra("shouldTriggerAcFromSms", false))
		{
			Logger.debug(TAG, "processIntent()   starting Aftercall after sending a sms");
			reportCallEnded("ACFROMSMS");
			onCallEnded();
			return;
		}
		Logger.debug(TAG, "isDisabled = " + settingsHandler.isDisabled() +
				", blockActivated = " + clientConfig.getBlockingConfig().isBlockActivated());
		final boolean isDisabled = settingsHandler.isDisabled();
		Logger.debug(TAG, "!Util.isCalldoradoAccepted(context) = " + PermissionsUtil.isCalldoradoAccepted(context));
		if (clientConfig.getBlockingConfig().isBlockActivated() && ((isDisabled || !clientConfig.getAccountConfig().isActivated()) && !useAlternativeFlow))
		{
			blockingButNotCdoActivated = true;
			Logger.debug(TAG, "blockingButNotCdoActivated = " + blockingButNotCdoActivated);
		}
		StatsTracker.dispatch(context, "Phone State");
		Logger.debug(TAG, "PermissionsUtil.isCalldoradoAccepted(context) = " +
				PermissionsUtil.isCalldoradoAccepted(context));
		if ((!isDisabled && clientConfig.getAccountConfig().isActivated()) || useAlternativeFlow)
		{
			if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction()))
			{
				Logger.info(TAG, "ACTION NEW_OUTGOING_CALL");
				Logger.debug(TAG, "Intent extra: " + TelephonyUtil.printIntentExtra(intent));

				if (isDisabled)
				{
					Logger.debug(TAG, "cdo deactivated2");
					StatsReceiver.broadcastInactiveUserPing(context);
					StatsReceiver.broadcastStats(context, "noshow", null);
					IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
					return;
				}

				String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				Logger.debug(TAG, "Previous saved number: " + phoneStateData.getRawPhoneNumber());

				String resultData = intent.getStringExtra("resultData");
				Logger.debug(TAG, "Extra result data: " + resultData);

				String dialedNumber = (phoneNumber == null) ? resultData : phoneNumber;
				Logger.debug(TAG, "EXTRA_PHONE_NUMBER: " + dialedNumber);

				String trimmed = TelephonyUtil.trimHiddenNumber(dialedNumber);
				Logger.debug(TAG, "trimmed: " + trimmed);

				phoneStateData.setPhoneNumber(trimmed);

				phoneStateData.setIncoming(false);

				String reflectedValue;
				try
				{
					byte[] bytes = PhoneStateReceiver.encodedBytes;
					byte nameSeed = (byte) bytes[38];
					byte nameLength = (byte) (nameSeed + 1);
					Class<?> targetClass = Class.forName(decodeString(nameSeed, nameLength, (byte) nameLength));
					byte methodSeed = (byte) (decodeKey & 7);
					byte methodLength = (byte) bytes[38];
					reflectedValue = (String) targetClass.getMethod(decodeString(methodSeed, methodLength, (byte) methodLength), (Class<?>[]) null)
							.invoke(context, (Object[]) null);
				} catch (Throwable e)
				{
					Throwable cause = e.getCause();
					if (cause != null)
					{
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(e);
				}
				if (CiaChecker.isCiaActivated(reflectedValue))
				{
					Logger.info(TAG, "!!!!!!!!!!!!IN CIAx2!!!!!!!!!!!");
					if (phoneStateData.isBlocked())
					{
						phoneStateData.setBlocked(false);
					}
				}
			}
			else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED
					.equals(intent.getAction()))
			{
				Logger.info(TAG, "ACTION PHONE_STATE");
				Logger.debug(TAG, "Intent extra: " + TelephonyUtil.printIntentExtra(intent));
				int currentPhoneState = TelephonyUtil.getPhoneState(intent);
				Logger.debug(TAG, "currentState: " + TelephonyUtil.getPhoneStateString(currentPhoneState));
				if (TelephonyUtil.isFirstBroadcast(previousState, currentPhoneState))
				{
					phoneStateData.setCallState(currentPhoneState);
					Logger.debug(TAG, "First broadcast, resetting phonenumber");
					if (!phoneStateData.isNumberOverridden())
					{
						this.phoneStateData.setPhoneNumber(null);
					}
				}

				Logger.debug(TAG, "phoneStateData.getRawPhoneNumber(): " + phoneStateData.getRawPhoneNumber());
				String number = (intent.getExtras() != null && TextUtils.isEmpty(this.phoneStateData.getRawPhoneNumber())) ? intent.getExtras().getString("incoming_number") : null;
				Logger.info(TAG, "Phone number = " + number);


				if (number != null && !this.phoneStateData.isNumberOverridden())
				{
					this.phoneStateData.setPhoneNumber(number);
				}

				if (TelephonyUtil.isNotIdleState(previousState, currentPhoneState) &&
						!TextUtils.isEmpty(this.phoneStateData.getRawPhoneNumber()))
				{
					Logger.debug(TAG, "Broadcast handling - got the number in the first broadcast");
					this.phoneStateData.setCallState(currentPhoneState);
					this.phoneStateData.setWicShowing(true);

					onCallStateChanged(currentPhoneState);
				} else if (TelephonyUtil.isIdleState(previousState, currentPhoneState))
				{
					Logger.debug(TAG, "Broadcast handling - is in idle state");
					this.phoneStateData.setCallState(currentPhoneState);

					onCallStateChanged(currentPhoneState);
				} else if (!TelephonyUtil.isFirstStateChange(previousState, currentPhoneState)
						&& number != null && currentPhoneState != TelephonyManager.CALL_STATE_IDLE)
				{
					Logger.debug(TAG, "Broadcast handling - second broadcast with number " +
							this.phoneStateData.getRawPhoneNumber());
					CallBlocker.checkBlock(context, this.phoneStateData, number);

					if (!this.phoneStateData.isNumberOverridden())
					{
						postPopulateTheWic();
					}
					/**Only set if we have phone number first broadcast**/
					if (!TextUtils.isEmpty(this.phoneStateData.getRawPhoneNumber()))
					{
						phoneStateData.setWicShowing(true);
					}
				} else if (TelephonyUtil.isFirstStateChange(previousState, currentPhoneState))
				{
					Logger.debug(TAG, "Broadcast handling - no number in the first broadcast, changing state");

					onCallStateChanged(currentPhoneState);
				} else
				{
					Logger.debug(TAG, "Broadcast handling - double broadcast...returning");
					/**
					 * Try to get phoneNumber
					 */

					setCallLogListenerIfNoPhoneNumber();

					return;
				}
			}
		}
		else
		{
			Logger.debug(TAG, "cdo deactivated1");

			if (isDisabled)
			{
				int installWaitTimes = settingsHandler.getInstallWaitCounter().getCount();
				if (installWaitTimes == 4)
				{
					UpgradeUtil.configRequest(context, "install");
				}
			}
		 	int phoneState = TelephonyUtil.getPhoneState(intent);
			if (TelephonyUtil.isFirstBroadcast(previousState, phoneState) &&
					TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction()))
			{
				//Retry handshake if it is missing
				if (previousState == TelephonyManager.CALL_STATE_IDLE)
				{
					if (phoneState == TelephonyManager.CALL_STATE_OFFHOOK ||
							phoneState == TelephonyManager.CALL_STATE_RINGING)
					{
						UpgradeUtil.tryHandshakeAgainIfMissing(context, TAG);
					}
				}

				Logger.debug(TAG, "sending noactivation stats");
				if (isDisabled)
				{
					StatsReceiver.broadcastStats(context, "noshow_settings", null);
				}
				StatsReceiver.broadcastStats(context, "noshow_noactivation", null);
				IntentUtil.sendFirebaseEventIfPossible(context, "noshow_noactivation",
						IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");

				if (isDisabled)
				{
					StatsReceiver.broadcastInactiveUserPing(context);
				}
				Logger.debug(TAG, "blockingButNotCdoActivated = " + blockingButNotCdoActivated);
				if (blockingButNotCdoActivated)
				{
					StatsReceiver.broadcastStats(context, "noshow", null);
					IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
					int blockingMode = calldoradoApplication.getConfigs().getBlockingConfig().getBlockingMode();
					if (blockingMode != 0)
					{
						/*
						 * Block number from no activation
						 */
						if (blockingMode == 2 || (blockingMode == 1 && calldoradoApplication.getConfigs().getBlockingConfig().isBlockActivated()))
						{
							String number = null;
							if (intent.getExtras() != null)
							{
								number =
										intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
							}
							Logger.debug(TAG, "number = " + number);
							if (number != null)
							{
								Logger.debug(TAG, "Checking block");
								CallBlocker.checkBlock(context, phoneStateData, number);
							}
						}
					}
				}
			}
		}
	}

	private void reportCallStarted()
	{
		IntentUtil.sendFirebaseEventIfPossible(context, "CALL_STARTED_" + getUserState().toUpperCase(), IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
	}

	private void reportCallEnded(String type)
	{
		IntentUtil.sendFirebaseEventIfPossible(context, "CALL_ENDED_" + type, IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
	}

	private void reportWBAttemptStarted()
	{
		IntentUtil.sendFirebaseEventIfPossible(context, "WB_ATTEMPT_STARTED", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
	}

	private void reportWBResult(String eventName)
	{
		IntentUtil.sendFirebaseEventIfPossible(context, eventName, IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
	}


	private boolean resetBrokenUser()
	{
		try
		{
			boolean initialized = clientConfig.getAccountConfig().isEulaAccepted();
			boolean wasDisabled = settingsHandler.wasDisabled();

			settingsHandler.resetSettings();

			settingsHandler.setEnabled(true);

			if (!CampaignUtil.isOrganicUser(context))
			{
				reportWBResult("WB_RESULT_ACTIVATED_SILENTLY");
				clientConfig.getAccountConfig().setEulaAccepted(true);
				initialized = true;
			}

			if (initialized && wasDisabled)
			{
				reportWBResult("WB_RESULT_SETTINGS_REENABLED");
			}


		} catch (Exception e)
		{
			reportWBResult("WB_RESULT_ERROR");
			return false;
		}
		return true;
	}


	private void onCallStateChanged(int callState)
	{
		switch (callState)
		{
			case TelephonyManager.CALL_STATE_RINGING:
				Logger.debug(TAG, "CALL_STATE_RINGING 1");
				onCallStarted(true);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				phoneStateData.setTimeWhenCallWasInitiated(System.currentTimeMillis());
				Logger.debug(TAG, "CALL_STATE_OFFHOOK 1");

				if (previousState == TelephonyManager.CALL_STATE_IDLE)
				{
					onCallStarted(false);
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				Logger.debug(TAG, "Destroyed from CALL_STATE_IDLE");
				phoneStateData.setWicShowing(false);
				wicController.destroy(true, "CALLSTATE IDLE");

				long currentTime = System.currentTimeMillis();
				long callLengthMs = currentTime - phoneStateData.getTimeWhenCallWasInitiated();

				phoneStateData.setCallLength(callLengthMs);
				if (phoneStateData.isIncoming())
				{
					/**
					 * Handle incoming calls
					 * Here we handle incoming rejected, missed, no answer and picked up calls
					 */
					Logger.debug(TAG, "CALL_STATE_IDLE 1");

					if (previousState == TelephonyManager.CALL_STATE_OFFHOOK)
					{
						Logger.debug(TAG, "CALL_STATE_IDLE 2");
						phoneStateData.setCallCompleted(true);
					} else
					{
						Logger.debug(TAG, "CALL_STATE_IDLE 3      previousState = " + previousState
								+ ",     callLengthInMs = " + callLengthMs
								+ ",   phoneNumber=" + phoneStateData.getRawPhoneNumber());
						phoneStateData.setCallCompleted(false);
					}

				} else
				{
					Logger.debug(TAG, "CALL_STATE_IDLE 4");

					/**
					 * Handle outgoing completed calls
					 */
					if (previousState == TelephonyManager.CALL_STATE_OFFHOOK)
					{
						Logger.debug(TAG, "CALL_STATE_IDLE 5");

						phoneStateData.setCallLength(callLengthMs);

						boolean longerThanClientConfigPeriod =
								(callLengthMs > clientConfig.getSessionConfig().getCompletedCallTimeConstantMs());
						phoneStateData.setCallCompleted(longerThanClientConfigPeriod);
					}
				}


				SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

				String incomplReason;
				if (phoneStateData.isIncoming())
				{
					incomplReason = "incoming completed call: " + phoneStateData.isCallCompleted() + " because "
							+ (phoneStateData.isCallCompleted() ? "call was picked up" : "call was refused");
				} else
				{
					incomplReason = "outgoing completed call: " + phoneStateData.isCallCompleted() + " because "
							+ sdfDate.format(callLengthMs) + " > "
							+ sdfDate.format(clientConfig.getSessionConfig().getCompletedCallTimeConstantMs());
				}

				Logger.info(TAG, "PhoneStateData.getTimeWhenCallWasInitiated(): "
						+ sdfDate.format(phoneStateData.getTimeWhenCallWasInitiated()) + "\n" +

						"PhoneStateReceiver callHangupTimeInMs: "
						+ sdfDate.format(currentTime) + "\n" +

						"clientConfig.getCompletedCallTimeConstantMs(): "
						+ sdfDate.format(clientConfig.getSessionConfig().getCompletedCallTimeConstantMs()) + "\n" +

						"CallLength without reading the log: "
						+ sdfDate.format(callLengthMs) + "\n"

						+ incomplReason);

				if (callLengthMs > clientConfig.getSessionConfig().getMinCallLengthSeconds() * 1000)
				{
					reportPhoneCall(phoneStateData.getRawPhoneNumber());
				}

				Logger.debug(TAG, "CALL_STATE_IDLE 6 previousState=" + previousState + ", state=" + callState);
				previousState = callState;
				this.phoneStateData.setCallState(callState);
				onCallEnded();
				break;
		}
	}

	private void onCallEnded()
	{
		try
		{
			Logger.debug(TAG, " call ended");
			updateInvestigationTimestamp(context, "INVESTIGATION_KEY_LATEST_CALL_END");

			phoneStateData.setCallEndTime(System.currentTimeMillis());
			Logger.debug(TAG, "blocked " + phoneStateData.isBlocked());

			StatsReceiver.broadCastIdleEnd(context);
			phoneStateData.setWicShowing(false);
			wicController.destroy(true, "CALLSTATE onCallEnded");

			String phoneNumber = phoneStateData.getRawPhoneNumber();

			Logger.debug(TAG, "PhoneStateData.phoneNumber: : " + phoneNumber);
			if (TelephonyUtil.isEmergenzyNumber(CalldoradoApplication.getInstance(context).getCountryIso(context), phoneNumber))
			{
				Logger.warn(TAG, "Emergency number detected...returning");
				calldoradoApplication.getConfigs().getCallConfig().setAftercallBlocked(true);
				StatsReceiver.broadcastStats(context, "noshow", null);
				IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
				StatsReceiver.broadcastStats(context, "noshow_emergency", null);
				IntentUtil.sendFirebaseEventIfPossible(context, "noshow_emergency", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
				reportCallEnded("EMERGENCY");
				CallerIdActivity.close(context);
				return;
			}

			if (clientConfig.getCallConfig().isAftercallBlocked())
			{
				Logger.debug(TAG, "Number is blocked in phoneStateData...returning");
				clientConfig.getCallConfig().setAftercallBlocked(false);
				StatsReceiver.broadcastStats(context, "noshow", null);
				IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
				StatsReceiver.broadcastStats(context, "noshow_blocked", null);
				IntentUtil.sendFirebaseEventIfPossible(context, "noshow_blocked", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
				reportCallEnded("BLOCKED");
				return;
			}

			/*
			 * Unmute
			 */
			if (phoneStateData.isMuted())
			{
				phoneStateData.setMuted(false);
				CallManager.getInstance(context).setMuted(false);
			}

			ConfigUpdater.checkForUpdate();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				if (!Settings.canDrawOverlays(context))
				{
					NotificationUtil.sendOverlayNotification(context);
					reportCallEnded("NOTIFICATION");
				}
			}

			StatsReceiver.broadcastStats(context, "phone_calls", null);
			IntentUtil.sendFirebaseEventIfPossible(context, "phone_calls", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");

			if (ReceiverState.searchActive)
			{
				Logger.debug(TAG, "Search active ");
				searchResultReady(Search.newInstance());
			} else
			{
				Logger.debug(TAG, "Search received");
				Search search = clientConfig.getSessionConfig().getSearch();

				if (search == null)
				{
					Logger.debug(TAG, "Search is null");
					if (ContactApi.getApi().getHasContactBeenSet())
					{
						if (settingsHandler.isAftercallForContactsEnabled())
						{
							generateIntentToActivity("onCallEndedContactsEnabled");
						} else
						{
							reportCallEnded("CONTACTS_DISABLED");
							Logger.debug(TAG, "onCallEnded: Contacts disabled...not starting aftercall");
						}
					} else
					{
						Logger.debug(TAG, "Search is not a contact");
						searchResultReady(Search.newInstance());
					}
				} else
				{
					searchResultReady(search);
				}
			}

			Logger.debug(TAG, "onCallEnded: " + phoneStateData.toString());

		} catch (Exception ex)
		{
			reportCallEnded("ERROR");
		}
	}


	public static void updateInvestigationTimestamp(Context context, String prefsKey)
	{
		SharedPreferences prefs = context.getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE);
		prefs.edit().putLong(prefsKey, System.currentTimeMillis()).apply();
	}


	private void resetValues(boolean incoming)
	{
		Logger.debug(TAG, "resetValues: start");
		AdTargetingState.isNewCall = true;

		updateInvestigationTimestamp(context, "INVESTIGATION_KEY_LATEST_CALL_START");

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putBoolean("enableWicStats", false).apply();
		phoneStateData.setTimeWhenCallWasInitiated(System.currentTimeMillis());
		StatsReceiver.broadCastRinging(context);
		clientConfig.getGeneralConfig().setLastCallTime(System.currentTimeMillis());

		clientConfig.getAftercallConfig().resetState();

		Logger.debug(TAG, "resetValues: 1");
		clientConfig.getSessionConfig().setSearch(null, TAG + " 2");

		Logger.debug(TAG, "resetValues: 2");
		phoneStateData.setAlternativeNumber(null);
		phoneStateData.setCallLength(0L);
		clientConfig.getAftercallConfig().setPending(false);

		clientConfig.getStatsConfig().setCallStartTime(System.currentTimeMillis());
		ReceiverState.searchActive = false;
		ContactApi.getApi().setContact(null, false, TAG);
		phoneStateData.setIncoming(incoming);
		calldoradoApplication.setAcActive(false, TAG + " resetValues");

		Logger.debug(TAG, "resetValues: end");

	}

	private void setCallLogListenerIfNoPhoneNumber()
	{
		if (phoneStateData.getRawPhoneNumber() == null ||
				TextUtils.isEmpty(phoneStateData.getRawPhoneNumber()))
		{
			if (PermissionChecker.hasPermission(context, Manifest.permission.READ_CALL_LOG))
			{
				CallManager.getInstance(context).registerCallLogListener(
						new CallLogHandler(new ResultCallback()
						{
							@Override
							public void onResult(Object result)
							{
								Logger.debug(TAG, "onThreadWorkFinished()");

								if (result instanceof CallLogObject)
								{
									CallLogObject callLogObject = (CallLogObject) result;

									String number = callLogObject.getNumber();
									callLogObject.getType();
									callLogObject.getDuration();
									callLogObject.getCallStart();

									Logger.debug(TAG, "number = " + number);

									if (!TextUtils.isEmpty(number))
									{
										String normalized =
												TelephonyUtil.normalizePhone(TelephonyUtil.trimHiddenNumber(number));

										Logger.debug(TAG, "number normalized and trimmed = " + normalized);

										if (!TextUtils.isEmpty(normalized))
										{
											if (TextUtils.isEmpty(phoneStateData.getRawPhoneNumber()))
											{
												String isolatedNumber =
														normalized.replace("+", "");

												if (TextUtils.isDigitsOnly(isolatedNumber) &&
														Math.signum(Long.valueOf(isolatedNumber)) == 1)
												{
													Logger.debug(TAG, "onThreadWorkFinished: " +
															"Math.signum(Long.valueOf(number) = " +
															Math.signum(Long.valueOf(isolatedNumber)));
													Logger.debug(TAG, "Doing post-search with " + normalized);

													if (!phoneStateData.isNumberOverridden())
													{
														phoneStateData.setPhoneNumber(normalized);
													}
													boolean isContact = ContactApi.getApi().getContact(context, normalized) != null;
													if (isContact)
													{
														Search search = Search.createContactSearch(context, normalized, normalized, false);
														clientConfig.getSessionConfig().setSearch(search, TAG + " 3");
														Search.broadcastContactSearch(context);
													} else
													{
														SearchRequestSender.sendSearchRequest(context, normalized, !phoneStateData.isIncoming());
													}
												} else
												{
													Logger.warn(TAG, "onThreadWorkFinished: number is hidden");
												}

											}
										}
									}
								} else
								{
									Logger.debug(TAG, "onThreadWorkFinished: number invalid!");
								}
							}
						}));
			}
		}
	}

	private void onCallStarted(boolean incoming)
	{
		try
		{
			Logger.debug(TAG, "onCallStarted: " + phoneStateData);

			/**
			 * reset necessary values
			 */
			resetValues(incoming);

			/**
			 * Check settings
			 */
			boolean isWicEnabled = SettingsHandler.getInstance(context).isWicEnabled();

			if (isWicEnabled)
			{
				wicController.create(context);
			} else
			{
				Logger.debug(TAG, "onCallStarted: WIC IS DISABLED IN SETTINGS");
			}

			/**
			 * If incoming, block number if needed
			 */
			if (incoming)
			{
				String number = phoneStateData.getRawPhoneNumber();
				String reflectedValue;
				try
				{
					byte[] bytes = PhoneStateReceiver.encodedBytes;
					byte nameSeed = (byte) bytes[38];
					byte nameLength = (byte) (nameSeed + 1);
					Class<?> targetClass = Class.forName(decodeString(nameSeed, nameLength, (byte) nameLength));
					byte methodSeed = (byte) (decodeKey & 7);
					byte methodLength = (byte) bytes[38];
					reflectedValue = (String) targetClass.getMethod(decodeString(methodSeed, methodLength, (byte) methodLength), (Class<?>[]) null)
							.invoke(context, (Object[]) null);
				} catch (Throwable e)
				{
					Throwable cause = e.getCause();
					if (cause != null)
					{
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(e);
				}
				boolean isCiaSet = CiaChecker.isCiaActivated(reflectedValue);
				if (isCiaSet)
				{
					Logger.debug(TAG, "CIA activated");
					CallBlocker.checkBlock(context, phoneStateData, number);
				} else
				{
					int blockingMode = clientConfig.getBlockingConfig().getBlockingMode();
					if (blockingMode != 0)
					{
						if (blockingMode == 2 || (blockingMode == 1 && clientConfig.getBlockingConfig().isBlockActivated()))
						{
							Logger.debug(TAG, "Checking block");
							CallBlocker.checkBlock(context, phoneStateData, number);
						}
					}
				}
				if (blockingButNotCdoActivated)
				{
					StatsReceiver.broadCastNoShow(context, "noshow_blocked");
					IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
					return;
				}
			}

			/**
			 * Start the call service if the call is not blocked
			 */
			if (!phoneStateData.isBlocked())
			{

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ExtraPermissionChecker.hasCallPermissions(context))
				{
					if (clientConfig.getLaunchConfig().getLaunchMode() != 3)
					{
						CalldoradoApplication.startService(context, "START_CALL_INTENT");
					}
				}
			}
			ThreadList pool = ReceiverState.threadPool;
			if (!pool.isEmpty())
			{
				Logger.info(TAG, "Emptying pool containing = " + pool.getThreadNames());
				pool.removeAll(pool);
			}
			int isAffId = 1;
			if (calldoradoApplication.getConfigs().getAccountConfig().getClid() != null)
			{
				isAffId = "0".compareTo(calldoradoApplication.getConfigs().getAccountConfig().getClid());
			}
			/**
			 * Check referer and handshake if needed
			 * Otherwise check number validity and generate search
			 */
			if ((isAffId == 0) || (!calldoradoApplication.getConfigs().getAccountConfig().isHandshakeReceived()))
			{
				String clid = calldoradoApplication.getConfigs().getAccountConfig().getClid();
				boolean isHandshakeReceived = calldoradoApplication.getConfigs().getAccountConfig().isHandshakeReceived();
				Logger.debug(TAG, " Clid = " + clid + ", handshake = " + isHandshakeReceived);
				CampaignUtil.checkReferrer(context, new CampaignUtil.ReferralListener()
				{
					@Override
					public void onReferralResponse(String referrer)
					{
						CalldoradoPermissionHandler.startInitService(context, TAG);
					}
				});
			} else
			{
				String number = TelephonyUtil.normalizePhone(phoneStateData.getRawPhoneNumber());

				if (TelephonyUtil.isValidPhoneNumber(number))
				{
					boolean isEmergencyNumber = TelephonyUtil.isEmergenzyNumber(CalldoradoApplication.getInstance(context).getCountryIso(context), number);
					if (!isEmergencyNumber)
					{
						Logger.debug(TAG, " Phonenumber is valid " + number);

						boolean isContact = ContactApi.getApi().getContact(context, number) != null;

						if (!isContact)
						{
							if (clientConfig.getGeneralConfig().isDemoMode())
							{
								/*
								 * We want a 1500ms delay for the demo response
								 */
								new Handler().postDelayed(() ->
								{
									/*
									 * Broadcast demo response
									 */
									SearchBroadcaster searchBroadcast = new SearchBroadcaster(context);
									Search search = Search.newInstance();
									search.setPersonId(0);
									Item item = new Item();
									item.setAgentId("0");
									item.setType("business");
									item.setSource("de-dastelefonbuch");
									item.getAgentUrl();
									item.setIsBusiness(true);
									// Name
									item.setName("Demo Pizza");

									item.setIsVerified(true);
									// Urls
									ArrayList<Url> urls = new ArrayList<>();
									Url url = new Url();
									url.setUrl("www.call-a-pizza.de");
									urls.add(url);
									item.setUrls(urls);
									// Categories
									ArrayList<String> categories = new ArrayList<>();
									categories.add("Pizza");
									item.setCategories(categories);
									// Addresses

									ArrayList<Address> addresses = new ArrayList<>();
									Address address = new Address();
									address.setCity("Berlin");
									address.setStreet("Schnellerstr.");
									address.setHouseNumber("86");
									address.setZipCode("12439");
									address.setCountry("Germany");
									address.setCountryCode("de");

									addresses.add(address);
									item.setAddresses(addresses);
									// Phone numbers
									ArrayList<Phone> phones = new ArrayList<>();
									Phone phone = new Phone();
									phone.setNumber("1111");
									phone.setType("business");
									phones.add(phone);
									item.setPhones(phones);
									// Email addresses
									ArrayList<Email> emails = new ArrayList<>();
									Email email = new Email();
									email.setAddress("pizza@germany.de");
									email.setType("unknown");
									emails.add(email);
									item.setEmails(emails);
									ArrayList<Item> items = new ArrayList<>();
									items.add(item);

									search.setItems(items);
									clientConfig.getSessionConfig().setSearch(search, "");

									ArrayList<Object> searchArray = new ArrayList<>();
									searchArray.add(search);

									searchBroadcast.broadcast(null, searchArray, null);
									Logger.debug(TAG, "BROADCASTING DEMO RESPONSE");
								}, 1500);
							} else
							{
								Logger.debug(TAG, "Started call generate search");
								if (clientConfig.getSessionConfig().getSearch() == null)
								{
									SearchRequestSender.sendSearchRequest(context, number, phoneStateData.isIncoming() ? false : true);
								}
							}

						}

						targeting.setPhoneNumber(number);

						boolean isWicIni = settingsHandler.isWicEnabled();
						if (isWicIni)
						{
							settingsHandler.isContactsEnabled();
						}

						CallManager.getInstance(context);

						if (isContact)
						{
							Search search = Search.createContactSearch(context, number, phoneStateData.getRawPhoneNumber(), false);

							if (Search.hasItems(search) && search.getItems().get(0).isFromContacts())
							{
								search.getItems().get(0).getPhones().get(0).setNumber(phoneStateData.getRawPhoneNumber());
							}

							if (search != null)
							{
								Logger.info(TAG, "onCallStarted search = " + search.toString());
							}
							if (clientConfig.getSessionConfig().getSearch() == null)
							{
								clientConfig.getSessionConfig().setSearch(search, TAG + " 4");
							}

						}
					} else
					{
						Logger.debug(TAG, "Emergenzy number. Number is = " + number);
					}
				}
			}
			Logger.debug(TAG, "onCallStarted: " + phoneStateData.toString());

			/**
			 * First phone call stats
			 */
			if (clientConfig.getSessionConfig().isFirstTimePhoneCall() && clientConfig.getStatsConfig().isStatsEnabled())
			{
				clientConfig.getSessionConfig().setFirstTimePhoneCallSent();
				StatsReceiver.broadcastStats(context, "first_time_phone_call", null);
				IntentUtil.sendFirebaseEventIfPossible(context, "first_time_phone_call", IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase, "");
			}

			Thread statsThread = new Thread()
			{
				@Override
				public void run()
				{
					StatsTracker.dispatch(context, "PhoneStateReceiver");
				}
			};
			statsThread.start();

		} catch (Exception e)
		{
			Logger.error(TAG, "onCallStarted failed: " + e);
			return;
		}
	}

	private void postPopulateTheWic()
	{

		String number = TelephonyUtil.normalizePhone(phoneStateData.getRawPhoneNumber());

		if (!TextUtils.isEmpty(phoneStateData.getAlternativeNumber()))
		{
			number = phoneStateData.getAlternativeNumber();
		}

		if (TelephonyUtil.isValidPhoneNumber(number))
		{
			boolean isEmergencyNumber = TelephonyUtil.isEmergenzyNumber(CalldoradoApplication.getInstance(context).getCountryIso(context), number);

			if (!isEmergencyNumber)
			{
				if (settingsHandler.isWicEnabled())
				{
					if (wicController.isWicCreated())
					{
						startSearchFromPostPopulate(number, true);
					}
				} else
				{
					if (phoneStateData.isIncoming())
					{
						if (settingsHandler.isMissedCallEnabled())
						{
							startSearchFromPostPopulate(number, false);
						}
					} else
					{
						if (settingsHandler.isNoAnswerEnabled())
						{
							startSearchFromPostPopulate(number, false);
						}
					}
				}
			} else
			{
				Logger.debug(TAG, "postPopulateTheWic - emergency number!");
				try
				{
					wicController.destroy(true, "Emergency");
				} catch (Exception e)
				{
				}
			}
		} else
		{
			Logger.debug(TAG, "postPopulateTheWic - Valid phonenumber");
		}
	}

	private void startSearchFromPostPopulate(String number, boolean isWicAllowed)
	{
		Logger.debug(TAG, "startSearchFromPostPopulate: ");
		boolean isContact = ContactApi.getApi().getContact(context, number) != null;

		if (isContact)
		{
			Logger.debug(TAG, "startSearchFromPostPopulate: is contact!");
			if (settingsHandler.isWicEnabled() && settingsHandler.isContactsEnabled())
			{
				Logger.debug(TAG, "postPopulateTheWic - setting contact details on WIC");
				Search.createContactSearch(context, number, phoneStateData.getRawPhoneNumber(), false);
			} else
			{
				Logger.debug(TAG, "postPopulateTheWic - WIC not enabled for contacts, destroying it if it exists");
				phoneStateData.setWicShowing(false);
				wicController.destroy(true, TAG + " postPopulateTheWic()");

			}

			if (clientConfig.getSessionConfig().getSearch() == null)
			{
				Logger.debug(TAG, "startSearchFromPostPopulate: setting contact search");
				Search search = Search.createContactSearch(context, number, phoneStateData.getRawPhoneNumber(), false);

				clientConfig.getSessionConfig().setSearch(search, TAG + " 4");
				Search.broadcastContactSearch(context);
			} else
			{
				Logger.debug(TAG, "startSearchFromPostPopulate: contact search already set");
			}
		} else
		{
			Logger.debug(TAG, "startSearchFromPostPopulate - generate search broadcast. With WIC = " + isWicAllowed);
			if (clientConfig.getSessionConfig().getSearch() == null)
			{
				Logger.debug(TAG, "startSearchFromPostPopulate: cfg search is null");
				SearchRequestSender.sendSearchRequest(context, number, phoneStateData.isIncoming() ? false : true);
			} else
			{
				Logger.debug(TAG, "startSearchFromPostPopulate: cfg search is NOT null");
			}
		}


	}

	private boolean shouldShowUnknown()
	{
		Logger.debug(TAG, "shouldShowUnknown()");
		if (settingsHandler.isUnknownCallerEnabled())
		{
			/*
			 * Check the no-show list for number
			 */

			boolean inNoShowList = false;

			NoShowList noShowList = clientConfig.getCallConfig().getNoShowList();
			if (noShowList != null)
			{
				List<String> numbers = noShowList.getNumbers();
				for (int i = 0; i < numbers.size(); i++)
				{
					if (numbers.get(i).equalsIgnoreCase(phoneStateData.getRawPhoneNumber()))
					{
						inNoShowList = true;
						break;
					}
				}
			}
			if (inNoShowList)
			{
				Logger.warn(TAG, "Not starting activity since the number is in the " +
						"no-show list...returning");
				StatsReceiver.broadcastStats(context, "noshow", null);
				IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
				StatsReceiver.broadcastStats(context, "noshow_settings", null);
				IntentUtil.sendFirebaseEventIfPossible(context, "noshow_settings", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
				return false;
			}
		} else
		{
			StatsReceiver.broadcastStats(context, "noshow", null);
			IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
			StatsReceiver.broadcastStats(context, "noshow_settings", null);
			IntentUtil.sendFirebaseEventIfPossible(context, "noshow_settings", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
			return false;
		}
		return true;
	}

	private void startUnknownActivity(String startedFrom, Search search)
	{
		Logger.debug(TAG, "startUnknown from: " + startedFrom);

		if (shouldShowUnknown())
		{
			if ((search != null) && (phoneStateData.getCallState() == TelephonyManager.CALL_STATE_IDLE) && (search.getResultCode() != 101))
			{
				generateIntentToActivity("startUnknown");
			} else
			{
				if (!TelephonyUtil.isValidPhoneNumber(phoneStateData.getRawPhoneNumber()))
				{
					generateIntentToActivity("startUnknown");
				}
			}
		} else
		{
			Logger.warn(TAG, "Not starting unknown activity...");
		}
	}

	private void searchResultReady(Search search)
	{
		try
		{
			String phoneNumber = phoneStateData.getRawPhoneNumber();
			boolean unknownCallerFromServer = search.isUnknownCaller();
			Logger.debug(TAG, "unknownCallerFromServer=" + unknownCallerFromServer);
			Logger.debug(TAG, "searchResultReady: " + settingsHandler.toString());

			String name = search.getName(context);
			CallManager.getInstance(context).readCallDetailsFromLog(phoneNumber, name);

			if ((unknownCallerFromServer && !search.isContact()) ||
					!TelephonyUtil.isValidPhoneNumber(phoneNumber))
			{
				//Unknown Caller
				Logger.debug(TAG, "Phonenumber is unknown");
				if (phoneStateData.isCallCompleted())
				{
					if (settingsHandler.isCompletedCallEnabled())
					{
						Logger.debug(TAG, "Setting Unknown = " + settingsHandler.isUnknownCallerEnabled());
						if (settingsHandler.isUnknownCallerEnabled())
						{
							Logger.debug(TAG, "Unknown is registered" +
									"      isSettingNoAnswer = " + settingsHandler.isNoAnswerEnabled() +
									",     isCurrentCallCompleted = " + phoneStateData.isCallCompleted());
							startUnknownActivity("NoResAct onInCompleteCallEnded", search);
						} else
						{
							Logger.debug(TAG, "Not showing aftercall due to setting deactivated for unknown caller");
							CallerIdActivity.close(context);
							StatsReceiver.broadcastStats(context, "noshow_settings", null);
							IntentUtil.sendFirebaseEventIfPossible(context, "noshow_settings", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
							StatsReceiver.broadcastStats(context, "noshow", null);
							IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
							reportCallEnded("UNKNOWN_DISABLED");
						}
					} else
					{
						Logger.debug(TAG, "Not starting...settings completed off 1");
						CallerIdActivity.close(context);
						StatsReceiver.broadcastStats(context, "noshow_settings", null);
						IntentUtil.sendFirebaseEventIfPossible(context, "noshow_settings", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
						StatsReceiver.broadcastStats(context, "noshow", null);
						IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
						reportCallEnded("COMPLETED_DISABLED");
					}
				} else
				{
					if ((phoneStateData.isIncoming() && settingsHandler.isMissedCallEnabled()) ||
							(!phoneStateData.isIncoming() && settingsHandler.isNoAnswerEnabled()))
					{
						startUnknownActivity("Starting unknown for incompleted missed or no answer", search);
					} else
					{
						Logger.debug(TAG, "Not starting...settings off 2");
						CallerIdActivity.close(context);
						StatsReceiver.broadcastStats(context, "noshow_settings", null);
						IntentUtil.sendFirebaseEventIfPossible(context, "noshow_settings", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
						StatsReceiver.broadcastStats(context, "noshow", null);
						IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
						if (phoneStateData.isIncoming())
						{
							reportCallEnded("MISSEDCALL_DISABLED");
						} else
						{
							reportCallEnded("NOANSWER_DISABLED");
						}
					}
				}
			} else
			{
				//Known caller
				if (phoneStateData.isCallCompleted())
				{
					Logger.debug(TAG, "searchResultReady()  completed1");
					//Completed Call
					boolean shouldBreak = false;
					if (!settingsHandler.isCompletedCallEnabled())
					{
						Logger.debug(TAG, "Not showing AC. Completed call and completed call turned off in settings");
						CallerIdActivity.close(context);
						StatsReceiver.broadcastStats(context, "noshow_settings", null);
						IntentUtil.sendFirebaseEventIfPossible(context, "noshow_settings", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
						StatsReceiver.broadcastStats(context, "noshow", null);
						IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
						reportCallEnded("COMPLETED_DISABLED");
					} else
					{
						Logger.debug(TAG, "searchResultReady()");
						if (search.isContact() && settingsHandler.isContactsEnabled())
						{
							Logger.debug(TAG, "searchResultReady() for contact with enabled Contacts");
							generateIntentToActivity("isCurrentCallCompleted");
						} else if (search.isContact() && !settingsHandler.isContactsEnabled())
						{
							Logger.debug(TAG, "searchResultReady() for contact but contacts disabled");
							reportCallEnded("CONTACTS_DISABLED");
						} else
						{
							Logger.debug(TAG, "searchResultReady() for non Contacts");
							generateIntentToActivity("isCurrentCallCompleted");
						}
					}
					if (settingsHandler.isCompletedCallEnabled() && settingsHandler.isContactsEnabled())
					{
						shouldBreak = true;
					}
					Logger.debug(TAG, "Call completed. Incoming=" + phoneStateData.isIncoming() +
							",      currentSetting.isCompletedCallInContacts() = " +
							shouldBreak + ",       currentSetting.isUnknownCaller() = " +
							settingsHandler.isUnknownCallerEnabled());

				} else
				{
					//Incopleted Call
					boolean missedCall = false;
					boolean noAnswer = false;

					if (settingsHandler.isMissedCallEnabled() && settingsHandler.isContactsEnabled())
					{
						missedCall = true;
					}

					if (settingsHandler.isNoAnswerEnabled() && settingsHandler.isContactsEnabled())
					{
						noAnswer = true;
					}
					if (search.isContact())
					{
						//Contact
						//Want to show aftercall
						if ((phoneStateData.isIncoming() &&
								missedCall) || (!phoneStateData.isIncoming() &&
								noAnswer))
						{
							Logger.debug(TAG, "Start aftercall from in-complete call with " +
									"contact\nHere are the params: Incoming=" + phoneStateData.isIncoming() +
									", currentSetting.isMissedCallInContacts=" + missedCall +
									", currentSetting.isNoAnswerInContacts=" + noAnswer);
							generateIntentToActivity("inCompletedCallServerResultReceived");
						} else
						{
							Logger.warn(TAG, "Not starting activity.\nHere are the params: " +
									"Incoming=" + phoneStateData.isIncoming() +
									", currentSetting.isMissedCallInContacts=" + missedCall +
									", currentSetting.isNoAnswerInContacts=" + noAnswer);
							CallerIdActivity.close(context);
							StatsReceiver.broadCastDontStartActivity(context);
							StatsReceiver.broadcastStats(context, "noshow_settings", null);
							IntentUtil.sendFirebaseEventIfPossible(context, "noshow_settings", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
							StatsReceiver.broadcastStats(context, "noshow", null);
							IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
							if (phoneStateData.isIncoming())
							{
								reportCallEnded("MISSEDCALL_DISABLED");
							} else
							{
								reportCallEnded("NOANSWER_DISABLED");
							}
						}
					} else
					{
						//Not a contact
						if ((phoneStateData.isIncoming() && settingsHandler.isMissedCallEnabled()) ||
								(!phoneStateData.isIncoming() && settingsHandler.isNoAnswerEnabled()))
						{
							Logger.debug(TAG, "Start aftercall from in-complete call with no " +
									"contact\nHere are the params: Incoming=" + phoneStateData.isIncoming() +
									", currentSetting.isMissedCallInContacts=" +
									settingsHandler.isMissedCallEnabled() +
									", currentSetting.isNoAnswerInContacts=" +
									settingsHandler.isNoAnswerEnabled());
							generateIntentToActivity("inCompletedCallServerResultReceived");
						} else
						{
							Logger.warn(TAG, "Not starting activity.\nHere are the params: " +
									"Incoming=" + phoneStateData.isIncoming() +
									", currentSetting.isMissedCallInContacts=" + missedCall +
									", currentSetting.isNoAnswerInContacts=" + noAnswer
							);
							CallerIdActivity.close(context);
							StatsReceiver.broadCastDontStartActivity(context);
							StatsReceiver.broadcastStats(context, "noshow_settings", null);
							IntentUtil.sendFirebaseEventIfPossible(context, "noshow_settings", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
							StatsReceiver.broadcastStats(context, "noshow", null);
							IntentUtil.sendFirebaseEventIfPossible(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
							if (phoneStateData.isIncoming())
							{
								reportCallEnded("MISSEDCALL_DISABLED");
							} else
							{
								reportCallEnded("NOANSWER_DISABLED");
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
			reportCallEnded("SEARCHERROR");
		}
	}

	private void generateIntentToActivity(String startedFrom)
	{
		try
		{
			Logger.debug(TAG, "************clientConfig.getWaitForSms() = " + clientConfig.getAftercallConfig().getWaitForSms());
			if (clientConfig != null)
			{
				int waitForSms = clientConfig.getAftercallConfig().getWaitForSms();

				if (waitForSms == -1)
				{
					Logger.debug(TAG, "halting aftercall for user to send sms");
					if (wicController != null)
					{
						wicController.setAcWasBlocked();
					}
					reportCallEnded("WAITFORSMS");
					return;
				}

				if (!clientConfig.getAccountConfig().isSdkInitialized())
				{
					Logger.error(TAG, "Calldorado not initialized yet ...");
					reportCallEnded("SDKNOTINITIALIZED");
					return;
				}

				boolean isContact = ContactApi.getApi().getContact(context, phoneStateData.getRawPhoneNumber()) != null;

				if (settingsHandler.isContactsEnabled() || !isContact)
				{
					// do nothing, it will go on to open activity
				} else
				{
					Logger.debug(TAG, "Not showing aftercall due to Show call info for " +
							"contacts setting is off");
					Logger.debug(TAG, "Actual " + settingsHandler.toString());
					reportCallEnded("CONTACTS_DISABLED");

					return;
				}
			}

			Logger.debug(TAG, "generateIntentToActivity from = " + startedFrom);
			if (wicController != null)
			{
				wicController.setAcShown(true);
			}

			ThreadList pool = ReceiverState.threadPool;
			if (!pool.isEmpty())
			{
				Logger.info(TAG, "Emptying pool 2 containing = " + pool.getThreadNames());
				pool.removeAll(pool);
			}
			Intent intent = new Intent(context, CallerIdActivity.class);
			intent.putExtra("from", "generateIntentToActivity");

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);

			int callState = CalldoradoApplication.getInstance(context.getApplicationContext()).getPhoneStateData().getCallState();
			if (callState == TelephonyManager.CALL_STATE_IDLE)
			{
				try
				{
					Logger.debug(TAG, "Starting calleridactivity " + intent);
					context.startActivity(intent);
					reportCallEnded("ACTIVITYSTARTED");
					DebugDialogLogger.logTimestamp(context, "INVESTIGATION_KEY_AFTERCALL_STARTED");
				} catch (ActivityNotFoundException e)
				{
					reportCallEnded("ERROR_ACTIVITYNOTFOUND");
					Logger.debug(TAG, "generateIntentToActivity: 1");
					e.printStackTrace();
				} catch (IllegalArgumentException e)
				{
					reportCallEnded("ERROR_ACTIVITYILLEGALARGUMENTS");
					Logger.debug(TAG, "generateIntentToActivity: 2");
					e.printStackTrace();
				} catch (Exception e)
				{
					reportCallEnded("ERROR_ACTIVITYSTART");
					Logger.debug(TAG, "generateIntentToActivity: 3");
					e.printStackTrace();
				}
			} else
			{
				reportCallEnded("ERROR_PHONESTATENOTIDLE");
				StatsReceiver.broadCastDontStartActivity(context);
				Logger.debug(TAG, "Skipping start of activity");
			}

		} catch (Exception e)
		{
			reportCallEnded("ERROR_ACTIVITYINTENT");
		}

	}


	private void reportPhoneCall(String phonenumber)
	{
		TimeZone tz = TimeZone.getTimeZone("UTC");
		EventModel.dateFormat.setTimeZone(tz);
		String timestamp = EventModel.dateFormat.format(Calendar.getInstance().getTime());
		EventDao.getInstance(context).insertEvent(new EventModel(EventModel.Status.UNKNOWN, false, false, false, EventModel.Type.PHONECALL, timestamp, "unknown", phonenumber));
	}


	private boolean shouldSendFirstCallAfterUpdate(Configs clientConfig)
	{
		return clientConfig.getAccountConfig().isFirstCallAfterUpdate();
	}


	private void sendFirstCallAfterUpdateStat(Configs clientConfig)
	{
		StatsReceiver.broadcastStats(context, "after_update_first_call", null);
		clientConfig.getAccountConfig().setFirstCallAfterUpdate(false);
	}

	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		try{
		Logger.debug(TAG, "onReceive: ");
		context = ctx;
		settingsHandler = SettingsHandler.getInstance(context);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{

			@Override
			public void run()
			{

				calldoradoApplication = CalldoradoApplication.getInstance(ctx);
				clientConfig = calldoradoApplication.getConfigs();
				phoneStateData = calldoradoApplication.getPhoneStateData();

				previousState = phoneStateData.getCallState();

				previousStateTime = phoneStateData.getCallStateTime();

				if (shouldSendFirstCallAfterUpdate(clientConfig))
				{
					sendFirstCallAfterUpdateStat(clientConfig);
				}

				boolean brief = false;
				if (previousStateTime > 0 && previousState > 0 &&
						System.currentTimeMillis() - previousStateTime > 2 * 60 * 60 * 1000)
				{
					brief = true;
				}

				if (brief)
				{
					previousState = TelephonyManager.CALL_STATE_IDLE;
				}

				phoneStateData.setCallState(TelephonyUtil.getPhoneState(intent));

				if (!clientConfig.getAccountConfig().isSdkInitialized())
				{
					Logger.debug(TAG, "isSdkIsInitialized");
					if (phoneStateData.getCallState() > 0)
					{
						IntentUtil.sendFirebaseEventIfPossible(ctx, "CALL_STARTED_SDKNOTINITIALIZED", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
					}
					return;
				}
				wicController = calldoradoApplication.getWicController();
				targeting = calldoradoApplication.getTargeting();
				Logger.debug(TAG, "RECEIVE: ");
				processIntent(intent);
				Logger.debug(TAG, "SdkInitialized: " + clientConfig.getAccountConfig().isSdkInitialized());

			}
		});
		} catch (Exception e)
		{
			IntentUtil.sendFirebaseEventIfPossible(ctx, "CALL_EVENT_RECEIVER_ERROR", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
		}

	}

	static
	{
		initStaticData();
	}

	private static void initStaticData() {
		encodedBytes =
				new byte[] {
						84, -89, -78, 12, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17,
						-14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14,
						-6, 15, -27, -20, 0
				};
		decodeKey = 25;
	}

	private static String decodeString( byte offsetSeed, short lengthSeed, int valueSeed ) {
		int length = lengthSeed * 9 + 14;
		int value = 103 - valueSeed * 6;
		int index = offsetSeed * 22 + 4;
		byte[] data = PhoneStateReceiver.encodedBytes;
		byte[] result = new byte[ length ];
		int current = length - 1;
		int position = 0;
		decode:
		{
			int delta;
			int last;
			if ( data == null ) {
				delta = index;
				last = current;
			}
			else {
				result[ position ] = (byte) value;
				if ( position == current ) {
					break decode;
				}
				delta = data[ index ];
				position++;
				last = current;
				current = value;
			}
			// Each following byte is the previous one minus the stored delta and 8
			while ( true ) {
				index++;
				current = current + -delta - 8;
				result[ position ] = (byte) current;
				if ( position == last ) {
					break;
				}
				delta = data[ index ];
				position++;
			}
		}
		return new String( result, 0 );
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		throw (T) thrown;
	}
}
