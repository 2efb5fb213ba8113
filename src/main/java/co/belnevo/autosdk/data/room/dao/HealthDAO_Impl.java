/*
 * Stores and reads `Health` rows in the `health` table of a Room database, implementing
 * `HealthDAO`. The constructor builds three entity adapters (insert, delete, update) and two
 * shared delete statements once, and every method reuses them against the same `__db`. Write
 * methods run their statement inside a transaction, which commits only if
 * `setTransactionSuccessful` is reached before `endTransaction`. Read methods bind any argument,
 * run the query and map each cursor row to a `Health` through its twelve-argument constructor,
 * then close the cursor and release the query in `finally`. Every method is blocking and first
 * asserts it is not running inside a suspending transaction.
 */
package co.belnevo.autosdk.data.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.belnevo.autosdk.data.room.entities.Health;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HealthDAO_Impl implements HealthDAO {
  // Database that every adapter and shared statement below is bound to; all reads and writes in
  // this class go through it.
  private final RoomDatabase __db;

  // Uses `INSERT OR IGNORE`, so a row that breaks a uniqueness constraint, such as a duplicate id,
  // is skipped without an exception and the transaction still commits.
  private final EntityInsertionAdapter<Health> __insertionAdapterOfHealth;

  // Matches rows by `id` alone, so deleting an entity ignores every other field it carries.
  private final EntityDeletionOrUpdateAdapter<Health> __deletionAdapterOfHealth;

  // Binds thirteen parameters: the twelve SET values and then the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Health> __updateAdapterOfHealth;

  // Kept as a field so one compiled statement can be acquired and released across calls instead of
  // being rebuilt each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHealthData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHealthData;

  public HealthDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions in `bind` follow the column order of the INSERT text; moving a column in
    // one without the other would write values into the wrong columns.
    this.__insertionAdapterOfHealth = new EntityInsertionAdapter<Health>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `health` (`id`,`timestamp`,`is_uploaded`,`sdk_version`,`sdk_status`,`power_saver_status`,`battery_optimization_status`,`background_restriction_status`,`location_permission_status`,`activity_permission_status`,`notification_permission_status`,`airplane_mode_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Health entity) {
        // A null id is bound as SQL NULL, because passing the `Integer` straight to `bindLong`
        // would unbox it and throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // `bindString` on Android rejects null with an exception, so `timestamp` and `sdkVersion`
        // must be non-null before insert or update.
        statement.bindString(2, entity.getTimestamp());
        // Stored as an int; only rows holding exactly 0 here are returned by
        // `getUnUploadedHealthData`, so any nonzero value counts as uploaded.
        statement.bindLong(3, entity.isUploaded());
        statement.bindString(4, entity.getSdkVersion());
        statement.bindLong(5, entity.getSdkStatus());
        statement.bindLong(6, entity.getPowerSaverStatus());
        statement.bindLong(7, entity.getBatteryOptimizationStatus());
        statement.bindLong(8, entity.getBackgroundRestrictionStatus());
        statement.bindLong(9, entity.getLocationPermissionStatus());
        statement.bindLong(10, entity.getActivityPermissionStatus());
        statement.bindLong(11, entity.getNotificationPermissionStatus());
        statement.bindLong(12, entity.getAirplaneModeStatus());
      }
    };
    // Entity-based delete adapter; its only parameter is the id, filled from the entity the same
    // way as in the insert adapter.
    this.__deletionAdapterOfHealth = new EntityDeletionOrUpdateAdapter<Health>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        return "DELETE FROM `health` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Health entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    // Update adapter rewriting every column of the row whose id matches the entity's id.
    this.__updateAdapterOfHealth = new EntityDeletionOrUpdateAdapter<Health>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // `OR ABORT` makes a constraint violation throw; the exception leaves the caller's
        // transaction unmarked, so it rolls back.
        return "UPDATE OR ABORT `health` SET `id` = ?,`timestamp` = ?,`is_uploaded` = ?,`sdk_version` = ?,`sdk_status` = ?,`power_saver_status` = ?,`battery_optimization_status` = ?,`background_restriction_status` = ?,`location_permission_status` = ?,`activity_permission_status` = ?,`notification_permission_status` = ?,`airplane_mode_status` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Health entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, entity.getTimestamp());
        statement.bindLong(3, entity.isUploaded());
        statement.bindString(4, entity.getSdkVersion());
        statement.bindLong(5, entity.getSdkStatus());
        statement.bindLong(6, entity.getPowerSaverStatus());
        statement.bindLong(7, entity.getBatteryOptimizationStatus());
        statement.bindLong(8, entity.getBackgroundRestrictionStatus());
        statement.bindLong(9, entity.getLocationPermissionStatus());
        statement.bindLong(10, entity.getActivityPermissionStatus());
        statement.bindLong(11, entity.getNotificationPermissionStatus());
        statement.bindLong(12, entity.getAirplaneModeStatus());
        // Position 13 feeds `WHERE id = ?`; when the id is null, `id = NULL` is never true in SQL,
        // so the update changes no row and raises no error.
        if (entity.getId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getId());
        }
      }
    };
    // Deletes by a plain int id, used by `deleteHealthData(int)` without needing a `Health`
    // object.
    this.__preparedStmtOfDeleteHealthData = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM health WHERE id=?";
        return _query;
      }
    };
    // Deletes every row, with no parameters to bind.
    this.__preparedStmtOfDeleteAllHealthData = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM health";
        return _query;
      }
    };
  }

  // If `insert` throws, `setTransactionSuccessful` is skipped and `endTransaction` in `finally`
  // rolls the insert back before the exception reaches the caller.
  @Override
  public void insertHealthData(final Health healthEntity) {
    // Fails fast when called from inside a suspending transaction, where this blocking call must
    // not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHealth.insert(healthEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals the entity's id; an entity whose id is absent or null deletes
  // nothing.
  @Override
  public void deleteHealthData(final Health healthEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHealth.handle(healthEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all fields of the entity over the stored row with the same id, inside one transaction
  // that rolls back if the update throws.
  @Override
  public void updateHealthData(final Health healthEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHealth.handle(healthEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deleting an id that is not stored changes zero rows and is not an error.
  @Override
  public void deleteHealthData(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts; the outer
    // `finally` returns it even when the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHealthData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outermost `finally` lets the next caller reuse this compiled statement;
      // skipping it would leave the shared statement held.
      __preparedStmtOfDeleteHealthData.release(_stmt);
    }
  }

  // Empties the table in one transaction; like the id delete, it holds the shared statement only
  // for the duration of the call.
  @Override
  public void deleteAllHealthData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHealthData.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllHealthData.release(_stmt);
    }
  }

  // Returns every row, newest id first: ids 1, 2 and 3 come back as 3, 2, 1. An empty table yields
  // an empty list, never null.
  @Override
  public List<Health> getAllHealthData() {
    final String _sql = "SELECT * FROM health ORDER BY id DESC";
    // Zero bound arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the order of `SELECT *`
      // does not matter; a missing column throws here instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
      final int _cursorIndexOfSdkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_status");
      final int _cursorIndexOfPowerSaverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "power_saver_status");
      final int _cursorIndexOfBatteryOptimizationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_optimization_status");
      final int _cursorIndexOfBackgroundRestrictionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "background_restriction_status");
      final int _cursorIndexOfLocationPermissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_permission_status");
      final int _cursorIndexOfActivityPermissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_permission_status");
      final int _cursorIndexOfNotificationPermissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_permission_status");
      final int _cursorIndexOfAirplaneModeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "airplane_mode_status");
      // Sized from the cursor's row count so the list does not grow while filling.
      final List<Health> _result = new ArrayList<Health>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Health _item;
        final Integer _tmpId;
        // The id is read as a nullable `Integer`, keeping a NULL column as null rather than
        // turning it into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTimestamp;
        // `getString` returns null for a NULL column, so the entity can receive a null timestamp
        // or version here.
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        final int _tmpIsUploaded;
        _tmpIsUploaded = _cursor.getInt(_cursorIndexOfIsUploaded);
        final String _tmpSdkVersion;
        _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        final int _tmpSdkStatus;
        _tmpSdkStatus = _cursor.getInt(_cursorIndexOfSdkStatus);
        final int _tmpPowerSaverStatus;
        _tmpPowerSaverStatus = _cursor.getInt(_cursorIndexOfPowerSaverStatus);
        final int _tmpBatteryOptimizationStatus;
        _tmpBatteryOptimizationStatus = _cursor.getInt(_cursorIndexOfBatteryOptimizationStatus);
        final int _tmpBackgroundRestrictionStatus;
        _tmpBackgroundRestrictionStatus = _cursor.getInt(_cursorIndexOfBackgroundRestrictionStatus);
        final int _tmpLocationPermissionStatus;
        _tmpLocationPermissionStatus = _cursor.getInt(_cursorIndexOfLocationPermissionStatus);
        final int _tmpActivityPermissionStatus;
        _tmpActivityPermissionStatus = _cursor.getInt(_cursorIndexOfActivityPermissionStatus);
        final int _tmpNotificationPermissionStatus;
        _tmpNotificationPermissionStatus = _cursor.getInt(_cursorIndexOfNotificationPermissionStatus);
        final int _tmpAirplaneModeStatus;
        _tmpAirplaneModeStatus = _cursor.getInt(_cursorIndexOfAirplaneModeStatus);
        // Constructor arguments must stay in this order, matching the `Health` constructor's
        // parameter order, or fields would swap silently where their types agree.
        _item = new Health(_tmpId,_tmpTimestamp,_tmpIsUploaded,_tmpSdkVersion,_tmpSdkStatus,_tmpPowerSaverStatus,_tmpBatteryOptimizationStatus,_tmpBackgroundRestrictionStatus,_tmpLocationPermissionStatus,_tmpActivityPermissionStatus,_tmpNotificationPermissionStatus,_tmpAirplaneModeStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in `finally` frees both even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as `getAllHealthData`, limited to rows whose `is_uploaded` is exactly 0 and
  // ordered by descending id.
  @Override
  public List<Health> getUnUploadedHealthData() {
    // A row saved with `is_uploaded` 1 is excluded, while one saved with 0 appears until it is
    // updated to a nonzero value.
    final String _sql = "SELECT * FROM health WHERE is_uploaded=0 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
      final int _cursorIndexOfSdkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_status");
      final int _cursorIndexOfPowerSaverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "power_saver_status");
      final int _cursorIndexOfBatteryOptimizationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_optimization_status");
      final int _cursorIndexOfBackgroundRestrictionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "background_restriction_status");
      final int _cursorIndexOfLocationPermissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_permission_status");
      final int _cursorIndexOfActivityPermissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_permission_status");
      final int _cursorIndexOfNotificationPermissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_permission_status");
      final int _cursorIndexOfAirplaneModeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "airplane_mode_status");
      // Presized from the filtered count; when every row is already uploaded the loop never runs
      // and an empty list is returned.
      final List<Health> _result = new ArrayList<Health>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Health _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        final int _tmpIsUploaded;
        _tmpIsUploaded = _cursor.getInt(_cursorIndexOfIsUploaded);
        final String _tmpSdkVersion;
        _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        final int _tmpSdkStatus;
        _tmpSdkStatus = _cursor.getInt(_cursorIndexOfSdkStatus);
        final int _tmpPowerSaverStatus;
        _tmpPowerSaverStatus = _cursor.getInt(_cursorIndexOfPowerSaverStatus);
        final int _tmpBatteryOptimizationStatus;
        _tmpBatteryOptimizationStatus = _cursor.getInt(_cursorIndexOfBatteryOptimizationStatus);
        final int _tmpBackgroundRestrictionStatus;
        _tmpBackgroundRestrictionStatus = _cursor.getInt(_cursorIndexOfBackgroundRestrictionStatus);
        final int _tmpLocationPermissionStatus;
        _tmpLocationPermissionStatus = _cursor.getInt(_cursorIndexOfLocationPermissionStatus);
        final int _tmpActivityPermissionStatus;
        _tmpActivityPermissionStatus = _cursor.getInt(_cursorIndexOfActivityPermissionStatus);
        final int _tmpNotificationPermissionStatus;
        _tmpNotificationPermissionStatus = _cursor.getInt(_cursorIndexOfNotificationPermissionStatus);
        final int _tmpAirplaneModeStatus;
        _tmpAirplaneModeStatus = _cursor.getInt(_cursorIndexOfAirplaneModeStatus);
        _item = new Health(_tmpId,_tmpTimestamp,_tmpIsUploaded,_tmpSdkVersion,_tmpSdkStatus,_tmpPowerSaverStatus,_tmpBatteryOptimizationStatus,_tmpBackgroundRestrictionStatus,_tmpLocationPermissionStatus,_tmpActivityPermissionStatus,_tmpNotificationPermissionStatus,_tmpAirplaneModeStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query object so later calls can reuse it.
      _statement.release();
    }
  }

  // Looks up one row by id and returns null when no row matches, so callers must check for null.
  @Override
  public Health getHealthData(final int id) {
    final String _sql = "SELECT * FROM health WHERE id=?";
    // One placeholder, bound at position 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
      final int _cursorIndexOfSdkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_status");
      final int _cursorIndexOfPowerSaverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "power_saver_status");
      final int _cursorIndexOfBatteryOptimizationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_optimization_status");
      final int _cursorIndexOfBackgroundRestrictionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "background_restriction_status");
      final int _cursorIndexOfLocationPermissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_permission_status");
      final int _cursorIndexOfActivityPermissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_permission_status");
      final int _cursorIndexOfNotificationPermissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_permission_status");
      final int _cursorIndexOfAirplaneModeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "airplane_mode_status");
      final Health _result;
      // `moveToFirst` reads only the first row; with `id` compared by equality, a second matching
      // row would be ignored.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        final int _tmpIsUploaded;
        _tmpIsUploaded = _cursor.getInt(_cursorIndexOfIsUploaded);
        final String _tmpSdkVersion;
        _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        final int _tmpSdkStatus;
        _tmpSdkStatus = _cursor.getInt(_cursorIndexOfSdkStatus);
        final int _tmpPowerSaverStatus;
        _tmpPowerSaverStatus = _cursor.getInt(_cursorIndexOfPowerSaverStatus);
        final int _tmpBatteryOptimizationStatus;
        _tmpBatteryOptimizationStatus = _cursor.getInt(_cursorIndexOfBatteryOptimizationStatus);
        final int _tmpBackgroundRestrictionStatus;
        _tmpBackgroundRestrictionStatus = _cursor.getInt(_cursorIndexOfBackgroundRestrictionStatus);
        final int _tmpLocationPermissionStatus;
        _tmpLocationPermissionStatus = _cursor.getInt(_cursorIndexOfLocationPermissionStatus);
        final int _tmpActivityPermissionStatus;
        _tmpActivityPermissionStatus = _cursor.getInt(_cursorIndexOfActivityPermissionStatus);
        final int _tmpNotificationPermissionStatus;
        _tmpNotificationPermissionStatus = _cursor.getInt(_cursorIndexOfNotificationPermissionStatus);
        final int _tmpAirplaneModeStatus;
        _tmpAirplaneModeStatus = _cursor.getInt(_cursorIndexOfAirplaneModeStatus);
        // Builds the single result with the same column-to-argument order as the list queries.
        _result = new Health(_tmpId,_tmpTimestamp,_tmpIsUploaded,_tmpSdkVersion,_tmpSdkStatus,_tmpPowerSaverStatus,_tmpBatteryOptimizationStatus,_tmpBackgroundRestrictionStatus,_tmpLocationPermissionStatus,_tmpActivityPermissionStatus,_tmpNotificationPermissionStatus,_tmpAirplaneModeStatus);
      } else {
        // An empty result gives null here, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to an int or a String, so no type
  // converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
