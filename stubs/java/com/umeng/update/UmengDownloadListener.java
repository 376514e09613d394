package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's download listener (com.umeng.update.UmengDownloadListener):
 * told when an update package starts downloading, how far it got, and how it ended.
 */
public interface UmengDownloadListener {

    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
