package com.cytaria.event;

/**
 * Callback for ChangeDispatcher; onChanged receives the reason code given to notifyListeners.
 */
public interface ChangeListener {

	void onChanged(int reason);
}
