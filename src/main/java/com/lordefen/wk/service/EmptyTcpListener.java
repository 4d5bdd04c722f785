/*
 * A TCP listener whose response and error handlers do nothing, so the result of any request sent
 * with it is discarded.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.json.TcpManager;

class EmptyTcpListener implements TcpManager.TCPListener {
	final UnCatchTaskService service;
  EmptyTcpListener(UnCatchTaskService service) {
		this.service = service;
	}
  @Override
  public void onResponse(String response) {
  }
  @Override
  public void onError(String msg) {
  }
}
