/*
 * Reads and writes Contacts rows in the `Contacts` table of a RoomDatabase for the ContactsDao
 * interface. The constructor builds three statement adapters: insert-or-replace, delete by id and
 * update by id. Each adapter's bind method copies a Contacts object's fields into numbered SQL
 * parameters, and each write method runs one adapter call inside its own transaction. The three
 * read methods bind their arguments into a pooled query and look up every column index by name.
 * They then copy each result row into a fresh Contacts, turning the isShield integer into a
 * boolean and NULL in contactID, longitude or latitude into null, and close the cursor and release
 * the statement in a finally block.
 */
package com.beldabex.frame_bus.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldabex.frame_bus.data.db.tables.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method runs its SQL synchronously on the calling thread against __db.
 */
public final class ContactsDao_Impl implements ContactsDao {
  /**
   * Database shared by the three adapters and every query; each write method begins and ends its
   * own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-replace statement for one Contacts, used by insertOrReplaceContacts.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContacts;

  /**
   * Delete statement keyed on id alone, used by deleteContacts; every other field of the passed
   * Contacts is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContacts;

  /**
   * Update statement keyed on id, applied by updateContacts to each element of its array.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContacts;

  public ContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapters hold only SQL text and binding logic; they take __db so their statements are
    // prepared on the same database the write methods wrap in transactions.
    this.__insertionAdapterOfContacts = new EntityInsertionAdapter<Contacts>(__db) {
      @Override
      public String createQuery() {
        // nullif sends NULL instead of an id of 0, so a Contacts that was never saved (id 0) is
        // not stored under key 0. OR REPLACE means a row that clashes on a unique constraint, such
        // as an existing id, is deleted and this row written in its place.
        return "INSERT OR REPLACE INTO `Contacts`(`id`,`loginClientId`,`clientID`,`portrait`,`nickname`,`phoneNum`,`sex`,`birthday`,`signature`,`remarkName`,`countryCode`,`contactType`,`isShield`,`tags`,`contactID`,`locationCountry`,`locationTime`,`longitude`,`latitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contacts value) {
        // Parameter numbers follow the column list above: 1 is id, 2 loginClientId, through 19
        // latitude. Reordering either the list or these calls alone would write values into the
        // wrong columns.
        stmt.bindLong(1, value.id);
        // Each nullable String binds NULL explicitly, because the platform statement rejects a
        // null passed to bindString.
        if (value.getLoginClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginClientId());
        }
        if (value.getClientID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientID());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortrait());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickname());
        }
        if (value.getPhoneNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoneNum());
        }
        // sex is a primitive int and is bound with no null check; the same holds for contactType
        // at parameter 12.
        stmt.bindLong(7, value.getSex());
        if (value.getBirthday() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBirthday());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignature());
        }
        if (value.getRemarkName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemarkName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountryCode());
        }
        stmt.bindLong(12, value.getContactType());
        final int _tmp;
        // SQLite has no boolean type, so isShield is stored as 1 or 0 and read back as true for
        // any nonzero value.
        _tmp = value.isShield() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getTags() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTags());
        }
        // contactID is a boxed Long: null becomes SQL NULL, and any other value is unboxed and
        // bound as an integer.
        if (value.getContactID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getContactID());
        }
        if (value.getLocationCountry() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocationCountry());
        }
        if (value.getLocationTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLocationTime());
        }
        // longitude and latitude are boxed Doubles, so a missing coordinate is stored as NULL
        // rather than 0.0.
        if (value.getLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getLatitude());
        }
      }
    };
    // Deletes the row whose id equals the passed object's id; if no row has that id, nothing
    // changes and no error is raised.
    this.__deletionAdapterOfContacts = new EntityDeletionOrUpdateAdapter<Contacts>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Contacts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contacts value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfContacts = new EntityDeletionOrUpdateAdapter<Contacts>(__db) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE, and both take the object's own id, so the matched
        // row keeps its key. OR REPLACE deletes any other row whose unique constraint the new
        // values would clash with.
        return "UPDATE OR REPLACE `Contacts` SET `id` = ?,`loginClientId` = ?,`clientID` = ?,`portrait` = ?,`nickname` = ?,`phoneNum` = ?,`sex` = ?,`birthday` = ?,`signature` = ?,`remarkName` = ?,`countryCode` = ?,`contactType` = ?,`isShield` = ?,`tags` = ?,`contactID` = ?,`locationCountry` = ?,`locationTime` = ?,`longitude` = ?,`latitude` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contacts value) {
        // Parameters 1 to 19 use the same column order and null handling as the insert binding, so
        // a change to one field's binding must be made in both places.
        stmt.bindLong(1, value.id);
        if (value.getLoginClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginClientId());
        }
        if (value.getClientID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientID());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortrait());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickname());
        }
        if (value.getPhoneNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoneNum());
        }
        stmt.bindLong(7, value.getSex());
        if (value.getBirthday() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBirthday());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignature());
        }
        if (value.getRemarkName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemarkName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountryCode());
        }
        stmt.bindLong(12, value.getContactType());
        final int _tmp;
        _tmp = value.isShield() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getTags() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTags());
        }
        if (value.getContactID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getContactID());
        }
        if (value.getLocationCountry() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocationCountry());
        }
        if (value.getLocationTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLocationTime());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getLatitude());
        }
        // Parameter 20 is the WHERE id: an object whose id matches no row updates nothing and adds
        // 0 to the count.
        stmt.bindLong(20, value.id);
      }
    };
  }

  @Override
  public long insertOrReplaceContacts(final Contacts contact) {
    // setTransactionSuccessful must come before endTransaction for the insert to commit. If
    // insertAndReturnId throws, the finally block ends the transaction without it, and the insert
    // is rolled back.
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row as reported by the insert.
      long _result = __insertionAdapterOfContacts.insertAndReturnId(contact);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteContacts(final Contacts contacts) {
    // Runs the delete in its own transaction and discards the affected-row count, so callers
    // cannot tell whether a row was removed.
    __db.beginTransaction();
    try {
      __deletionAdapterOfContacts.handle(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateContacts(final Contacts... contacts) {
    __db.beginTransaction();
    try {
      // All elements are updated in one transaction and the returned total is the sum of rows
      // changed for each. For example, three contacts of which one has an unknown id yield 2, and
      // an empty array yields 0.
      int _total = __updateAdapterOfContacts.handleMultiple(contacts);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Contacts> searchAllContacts(String loginClientId) {
    // The argument is bound as NULL when null, and `== NULL` is never true in SQL, so a null
    // loginClientId returns an empty list.
    final String _sql = "SELECT * FROM Contacts WHERE loginClientId == ?";
    // acquire takes a pooled query sized for one argument; the release in the finally block hands
    // it back to the pool once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loginClientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginClientId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks any of these nineteen columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLoginClientId = _cursor.getColumnIndexOrThrow("loginClientId");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phoneNum");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfRemarkName = _cursor.getColumnIndexOrThrow("remarkName");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfContactType = _cursor.getColumnIndexOrThrow("contactType");
      final int _cursorIndexOfIsShield = _cursor.getColumnIndexOrThrow("isShield");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfContactID = _cursor.getColumnIndexOrThrow("contactID");
      final int _cursorIndexOfLocationCountry = _cursor.getColumnIndexOrThrow("locationCountry");
      final int _cursorIndexOfLocationTime = _cursor.getColumnIndexOrThrow("locationTime");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      // getCount sizes the list to the number of matching rows, so adding items never regrows it.
      final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contacts _item;
        _item = new Contacts();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpLoginClientId;
        // String columns that hold NULL come back as null and pass straight to the setters.
        _tmpLoginClientId = _cursor.getString(_cursorIndexOfLoginClientId);
        _item.setLoginClientId(_tmpLoginClientId);
        final String _tmpClientID;
        _tmpClientID = _cursor.getString(_cursorIndexOfClientID);
        _item.setClientID(_tmpClientID);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.setPhoneNum(_tmpPhoneNum);
        final int _tmpSex;
        _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        _item.setSex(_tmpSex);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        _item.setBirthday(_tmpBirthday);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _item.setSignature(_tmpSignature);
        final String _tmpRemarkName;
        _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
        _item.setRemarkName(_tmpRemarkName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.setCountryCode(_tmpCountryCode);
        final int _tmpContactType;
        _tmpContactType = _cursor.getInt(_cursorIndexOfContactType);
        _item.setContactType(_tmpContactType);
        final boolean _tmpIsShield;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShield);
        // Any nonzero stored value reads as true; only 0 reads as false.
        _tmpIsShield = _tmp != 0;
        _item.setShield(_tmpIsShield);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final Long _tmpContactID;
        // getLong cannot return null, so checking isNull first keeps an absent contactID as null
        // instead of a number.
        if (_cursor.isNull(_cursorIndexOfContactID)) {
          _tmpContactID = null;
        } else {
          _tmpContactID = _cursor.getLong(_cursorIndexOfContactID);
        }
        _item.setContactID(_tmpContactID);
        final String _tmpLocationCountry;
        _tmpLocationCountry = _cursor.getString(_cursorIndexOfLocationCountry);
        _item.setLocationCountry(_tmpLocationCountry);
        final String _tmpLocationTime;
        _tmpLocationTime = _cursor.getString(_cursorIndexOfLocationTime);
        _item.setLocationTime(_tmpLocationTime);
        final Double _tmpLongitude;
        // As with contactID, isNull distinguishes a missing coordinate from a stored 0.0.
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally holds even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Contacts searchContacts(String loginClientId, String clientId) {
    // The query writes clientId while the column is clientID; SQLite matches column names without
    // regard to case, so both name the same column.
    final String _sql = "SELECT * FROM Contacts WHERE loginClientId == ? AND clientId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginClientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginClientId);
    }
    // The second placeholder takes clientId; a null here also makes the query match nothing.
    _argIndex = 2;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLoginClientId = _cursor.getColumnIndexOrThrow("loginClientId");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phoneNum");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfRemarkName = _cursor.getColumnIndexOrThrow("remarkName");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfContactType = _cursor.getColumnIndexOrThrow("contactType");
      final int _cursorIndexOfIsShield = _cursor.getColumnIndexOrThrow("isShield");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfContactID = _cursor.getColumnIndexOrThrow("contactID");
      final int _cursorIndexOfLocationCountry = _cursor.getColumnIndexOrThrow("locationCountry");
      final int _cursorIndexOfLocationTime = _cursor.getColumnIndexOrThrow("locationTime");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final Contacts _result;
      // Only the first matching row is mapped; if several rows share this loginClientId and
      // clientID, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Contacts();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpLoginClientId;
        _tmpLoginClientId = _cursor.getString(_cursorIndexOfLoginClientId);
        _result.setLoginClientId(_tmpLoginClientId);
        final String _tmpClientID;
        _tmpClientID = _cursor.getString(_cursorIndexOfClientID);
        _result.setClientID(_tmpClientID);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _result.setPhoneNum(_tmpPhoneNum);
        final int _tmpSex;
        _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        _result.setSex(_tmpSex);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        _result.setBirthday(_tmpBirthday);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _result.setSignature(_tmpSignature);
        final String _tmpRemarkName;
        _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
        _result.setRemarkName(_tmpRemarkName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _result.setCountryCode(_tmpCountryCode);
        final int _tmpContactType;
        _tmpContactType = _cursor.getInt(_cursorIndexOfContactType);
        _result.setContactType(_tmpContactType);
        final boolean _tmpIsShield;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShield);
        _tmpIsShield = _tmp != 0;
        _result.setShield(_tmpIsShield);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final Long _tmpContactID;
        if (_cursor.isNull(_cursorIndexOfContactID)) {
          _tmpContactID = null;
        } else {
          _tmpContactID = _cursor.getLong(_cursorIndexOfContactID);
        }
        _result.setContactID(_tmpContactID);
        final String _tmpLocationCountry;
        _tmpLocationCountry = _cursor.getString(_cursorIndexOfLocationCountry);
        _result.setLocationCountry(_tmpLocationCountry);
        final String _tmpLocationTime;
        _tmpLocationTime = _cursor.getString(_cursorIndexOfLocationTime);
        _result.setLocationTime(_tmpLocationTime);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
      } else {
        // With no matching row the method returns null rather than an empty Contacts, so callers
        // must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contacts> searchContactsWithNickname(String loginClientId, String nickname) {
    // The pattern is built as '%' || nickname || '%', so "an" matches both "Dana" and "Andy" under
    // SQLite's default ASCII case-insensitive LIKE. Any % or _ inside nickname also acts as a
    // wildcard.
    final String _sql = "SELECT * FROM Contacts WHERE loginClientId =? AND nickname like '%' || ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginClientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginClientId);
    }
    _argIndex = 2;
    // A null nickname makes the concatenated pattern NULL, and LIKE NULL never matches, so the
    // result is an empty list.
    if (nickname == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nickname);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLoginClientId = _cursor.getColumnIndexOrThrow("loginClientId");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phoneNum");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfRemarkName = _cursor.getColumnIndexOrThrow("remarkName");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfContactType = _cursor.getColumnIndexOrThrow("contactType");
      final int _cursorIndexOfIsShield = _cursor.getColumnIndexOrThrow("isShield");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfContactID = _cursor.getColumnIndexOrThrow("contactID");
      final int _cursorIndexOfLocationCountry = _cursor.getColumnIndexOrThrow("locationCountry");
      final int _cursorIndexOfLocationTime = _cursor.getColumnIndexOrThrow("locationTime");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      // Each row is mapped field by field exactly as in searchAllContacts, and the list is
      // presized from getCount.
      final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contacts _item;
        _item = new Contacts();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpLoginClientId;
        _tmpLoginClientId = _cursor.getString(_cursorIndexOfLoginClientId);
        _item.setLoginClientId(_tmpLoginClientId);
        final String _tmpClientID;
        _tmpClientID = _cursor.getString(_cursorIndexOfClientID);
        _item.setClientID(_tmpClientID);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.setPhoneNum(_tmpPhoneNum);
        final int _tmpSex;
        _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        _item.setSex(_tmpSex);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        _item.setBirthday(_tmpBirthday);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _item.setSignature(_tmpSignature);
        final String _tmpRemarkName;
        _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
        _item.setRemarkName(_tmpRemarkName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.setCountryCode(_tmpCountryCode);
        final int _tmpContactType;
        _tmpContactType = _cursor.getInt(_cursorIndexOfContactType);
        _item.setContactType(_tmpContactType);
        final boolean _tmpIsShield;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShield);
        _tmpIsShield = _tmp != 0;
        _item.setShield(_tmpIsShield);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final Long _tmpContactID;
        if (_cursor.isNull(_cursorIndexOfContactID)) {
          _tmpContactID = null;
        } else {
          _tmpContactID = _cursor.getLong(_cursorIndexOfContactID);
        }
        _item.setContactID(_tmpContactID);
        final String _tmpLocationCountry;
        _tmpLocationCountry = _cursor.getString(_cursorIndexOfLocationCountry);
        _item.setLocationCountry(_tmpLocationCountry);
        final String _tmpLocationTime;
        _tmpLocationTime = _cursor.getString(_cursorIndexOfLocationTime);
        _item.setLocationTime(_tmpLocationTime);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is returned to the pool, also when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
