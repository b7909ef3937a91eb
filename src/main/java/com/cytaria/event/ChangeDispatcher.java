/*
 * A single process-wide dispatcher keeps listeners in registration order. notifyListeners passes a
 * reason code to each in turn, addListener skips a listener the list already contains by equals,
 * and clear drops them all. Adding or clearing from inside onChanged during notification changes
 * the ArrayList mid-iteration and throws ConcurrentModificationException.
 */
package com.cytaria.event;

import java.util.ArrayList;
import java.util.List;

public final class ChangeDispatcher {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static ChangeDispatcher instance = new ChangeDispatcher();
	private final List<ChangeListener> listeners =  new ArrayList<ChangeListener>();
	
	public static ChangeDispatcher getInstance(){
		return instance;
	}
	
	/**
	 * @param reason     the reason of the changes
	 */
	public final void notifyListeners(int reason){
		for(ChangeListener listener : listeners){
			listener.onChanged(reason);
		}
	}
	
	public final void addListener(ChangeListener reg){
		if(!listeners.contains(reg))
			listeners.add(reg);
	}
	
	public final void clear(){
		listeners.clear();
	}
}
