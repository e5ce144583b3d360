package com.belneren.rk.creditorsappudhaarbook.fragments;

/**
 * Simple back press listener interface
 */
public interface IOnBackPressed {
    /**
     * Called on a back press; the boolean result goes back to the caller.
     */
    boolean onBackPressed();
}
