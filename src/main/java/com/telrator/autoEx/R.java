package com.telrator.autoEx;

public final class R {

    private R() {
        //没有实例
    }
}
