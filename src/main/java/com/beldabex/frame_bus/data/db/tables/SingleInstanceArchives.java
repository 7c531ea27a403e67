/*
 * Room entity of string key/value rows, each tagged with a login client id and an application tag.
 */
package com.beldabex.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SingleInstanceArchives {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String loginClientId;
    public String key;
    public String value;
    public String applicationTag;
}
