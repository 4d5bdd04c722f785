/*
 * Declares no endpoints, yet ApiClient still builds a proxy for it against the configured server
 * URL.
 */
package com.lordefen.wk.response;

public interface PaymentApi {
}
