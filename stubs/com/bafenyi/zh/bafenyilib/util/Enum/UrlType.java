// Stand-in for the maker SDK's UrlType enum: which agreement page BFYMethod.openUrl shows.
package com.bafenyi.zh.bafenyilib.util.Enum;

/** Agreement pages the app can open. */
public enum UrlType {
    UrlTypeUserAgreement,
    UrlTypePrivacy
}
