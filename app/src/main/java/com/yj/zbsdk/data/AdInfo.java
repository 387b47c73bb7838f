package com.yj.zbsdk.data;

/**
 * An ad whose page URL is reported for a prize.
 */
public class AdInfo {
    public String adUrl;
}
