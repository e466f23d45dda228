/*
 * Mutable snapshot of a room's viewer, ticket and link-mic counts plus quality data, kept in
 * public fields.
 */
package com.soldalix.module_live.model;

public class CreatorHeartbeatData
{
    public int roomId;
    public int viewerCount;
    public long ticketCount;
    public int linkMicCount;
    public LiveQualityData liveQualityData;

    @Override
    public String toString()
    {
        // Each field is written as "name:value" followed by \r\n; a null liveQualityData prints as
        // "null".
        return "roomId:" + roomId + "\r\n" +
                "viewerCount:" + viewerCount + "\r\n" +
                "ticketCount:" + ticketCount + "\r\n" +
                "linkMicCount:" + linkMicCount + "\r\n" +
                "liveQualityData:" + liveQualityData + "\r\n";
    }
}
