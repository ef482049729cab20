package com.caldeto.tc2.settings.data.model.response;

import java.io.Serializable;

/**
 * One message from the dealer, as the dealer-message list and screen show it: when it was sent,
 * its title and text, its priority (1 is urgent) and whether the user has read it (1).
 */
public class DealerMessageInfoData implements Serializable {

    public int messageId;
    public int type;
    public int priority;
    public int readState;
    public String date;
    public String title;
    public String message;
    public String subject;
    public String body;
    public String category;
    public String status;
    public String startTime;
    public String endTime;
}
