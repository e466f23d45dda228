package com.raltedex.library.pay.unionpay;

public final class R {
    private R() {
    }
}
