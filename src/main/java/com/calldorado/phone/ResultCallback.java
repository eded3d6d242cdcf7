/*
 * Single-method callback that receives one result value of type T.
 */
package com.calldorado.phone;

public interface ResultCallback<T> {
	void onResult(T result);
}
