/*
 * Reuses BaseResponse's code, value and message fields and adds no result rows.
 */
package com.lordefen.wk.response;

public class PasswordResponseType extends BaseResponse {
}
