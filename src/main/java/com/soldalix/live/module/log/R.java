package com.soldalix.live.module.log;

public final class R
{
    private R()
    {
    }
}
