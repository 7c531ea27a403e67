package com.beldabex.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Key and value rows; only the generated id is unique, not key.
 */
@Entity
public class SingleInstanceArchives {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String loginClientId;
    private String key;
    private String value;
    private String applicationTag;
}
