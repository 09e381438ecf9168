// Stands in for Umeng share's SHARE_MEDIA (share platforms).
package com.umeng.socialize.bean;

/**
 * Only three here; Umeng defines many more platforms.
 */
public enum SHARE_MEDIA { QQ, WEIXIN, WEIXIN_CIRCLE }
