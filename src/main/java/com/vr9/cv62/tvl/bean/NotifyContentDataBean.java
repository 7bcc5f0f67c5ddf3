/*
 * Process-wide holder for the loaded list. setInstance replaces the singleton with a fresh wrapper
 * around the given list, and getInstance returns null until setInstance has run once.
 */
package com.vr9.cv62.tvl.bean;

import java.util.List;

/**
 * Holds the notification contents loaded from the config.
 */
public class NotifyContentDataBean {
    public static NotifyContentDataBean instance;
    private List<NotifyContentData> notifyContentDataList;

    public static NotifyContentDataBean getInstance() {
        return instance;
    }

    public static void setInstance(List<NotifyContentData> list) {
        instance = new NotifyContentDataBean();
        instance.notifyContentDataList = list;
    }

    public List<NotifyContentData> getNotifyContentDataList() {
        return notifyContentDataList;
    }
}
