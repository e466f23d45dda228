package com.soldalix.star_ad;

import java.io.Serializable;

/**
 * 广告的一条申请
 */
public class AdChildBean implements Serializable {
}
