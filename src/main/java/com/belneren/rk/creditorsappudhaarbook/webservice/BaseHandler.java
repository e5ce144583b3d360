/*
 * Error callback all handlers here inherit; failures arrive as one text message.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

public interface BaseHandler {
    void onError(String responseMessage);
}
