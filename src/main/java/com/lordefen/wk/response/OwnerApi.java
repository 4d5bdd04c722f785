/*
 * Declares no endpoints, yet ApiClient still builds a proxy for it against the fixed host.
 */
package com.lordefen.wk.response;

public interface OwnerApi {
}
