/*
 * Holds one notification's values in public final fields that are set once by the constructor and
 * never changed inside this class.
 */
package com.aldatra.data.entity.social;

import java.util.Date;

public class AldaTraNotification {

    public final String objectId;
    public final String sourceUserId;
    /**
     * Text ready to show as is, filled by NotificationCloudTransformer from either raw text or a
     * formatted string resource.
     */
    public final String displayText;
    public final String url;
    public final boolean read;
    public final Date date;
    public final String imageUrl;

    public AldaTraNotification(String objectId, String sourceUserId, String displayText, String url,
                                 boolean read, Date date, String imageUrl) {
        this.objectId = objectId;
        this.sourceUserId = sourceUserId;
        this.displayText = displayText;
        this.url = url;
        this.read = read;
        this.date = date;
        this.imageUrl = imageUrl;
    }
}
