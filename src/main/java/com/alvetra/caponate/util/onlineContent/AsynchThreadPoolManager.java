/*
 * Holds a fixed pool of two threads and a Handler passed in by the caller; init must run before
 * either is used.
 */
package com.alvetra.caponate.util.onlineContent;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//pool de hilos para la precarga; guarda el handler del hilo principal
public class AsynchThreadPoolManager {

	private static AsynchThreadPoolManager instance = null;
	private ExecutorService pool;
	private Handler handler;

	public static AsynchThreadPoolManager getInstance(){
		if (instance == null){
			instance = new AsynchThreadPoolManager();
		}

		return instance;
	}

	public void init(Handler handler){
		this.handler = handler;
		pool = Executors.newFixedThreadPool(2);
	}

	public void clean(){
		// shutdownNow interrupts running tasks and drops queued ones before the instance is
		// discarded.
		if(pool != null)pool.shutdownNow();
		instance = null;
	}
}
