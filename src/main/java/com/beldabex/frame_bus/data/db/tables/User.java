/*
 * Room entity for one user's profile, kept in public fields and looked up by clientId.
 */
package com.beldabex.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 用户表：翻译员等用户的资料，按 clientId 查找
 */
@Entity
public class User {
    @PrimaryKey
    public int id;
    public String clientId;
    public String nickname;
    public String phone;
    public String portrait;
    public String sex;
    public int age;
    public String area;
    public String hobby;
    public String sign;
    public String job;
    public String bfId;
}
