/*
 * Stores and reads trip event rows in the SQLite `events` table through Room, mapping each
 * EventModel field to one of 47 columns and back. Writes go through three adapters and three
 * shared DELETE statements, all built once in the constructor. Every write method wraps its
 * statement in its own transaction, so an exception thrown during the write rolls it back. Reads
 * take a pooled query, look up each column's index by name once, then walk the cursor and rebuild
 * EventModel objects in the same field order the adapters bind. The column lists, the bind
 * positions and the constructor argument order are tied together and must be changed as one.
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

import co.belnevo.autosdk.data.room.entities.EventModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventModelDAO_Impl implements EventModelDAO {
  // Database that every call runs against. It supplies the transactions, the
  // suspending-transaction check and the cursors for the read queries.
  private final RoomDatabase __db;

  // Writes one or many EventModels with INSERT OR IGNORE, binding all 47 columns including
  // event_id.
  private final EntityInsertionAdapter<EventModel> __insertionAdapterOfEventModel;

  // Deletes the row that matches the model's event_id. The delete reads no other field of the
  // passed model.
  private final EntityDeletionOrUpdateAdapter<EventModel> __deletionAdapterOfEventModel;

  // Rewrites all 47 columns of the row whose event_id equals the model's. The update binds 48
  // parameters in total.
  private final EntityDeletionOrUpdateAdapter<EventModel> __updateAdapterOfEventModel;

  // Reusable statement that empties the table. It holds no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

  // Reusable statement that removes one trip's rows. Its single parameter is the trip id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsForTrip;

  // Reusable statement that removes a trip's rows after a timestamp. Parameter 1 is the trip id
  // and parameter 2 is the bound.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsUntil;

  // Builds every adapter and shared statement up front from the given database, so later calls
  // only bind values and execute. The same database object is used for every operation, so each
  // adapter and statement belongs to that one database.
  public EventModelDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventModel = new EntityInsertionAdapter<EventModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint, such as a duplicate key,
        // without raising an error. The column order in this list defines bind positions 1 to 47
        // below.
        return "INSERT OR IGNORE INTO `events` (`event_id`,`version`,`trip_id`,`driver_id`,`number`,`total_meters`,`speed`,`mid_speed`,`point_date`,`latitude`,`longitude`,`height`,`course`,`yaw`,`roll`,`pitch`,`lateral`,`acceleration`,`deceleration`,`established_index_a`,`established_index_b`,`tick_timestamp`,`acceleration_X`,`acceleration_Y`,`acceleration_Z`,`gyroscope_x`,`gyroscope_y`,`gyroscope_z`,`acceleration_x_original`,`acceleration_y_original`,`acceleration_z_original`,`gyroscope_x_original`,`gyroscope_y_original`,`gyroscope_z_original`,`accuracy`,`beacon_id`,`measured_power`,`rssi`,`ping`,`screen_enabled`,`device_blocked`,`vehicle_indicators`,`quantile`,`battery_level`,`gps_level`,`pressure`,`veh_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each bind index lines up one to one with the column list in createQuery. Adding a column
      // means adding a name, a ? and a bind call here, all at the same position.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final EventModel value) {
        // event_id is the only column given a null branch. A null Long is bound as SQL NULL
        // because unboxing it for bindLong would throw NullPointerException.
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEventId());
        }
        stmt.bindLong(2, value.getVersion());
        // trip_id is the key that deleteEventsForTrip, deleteEventsUntil and getEventsForTrip
        // filter on.
        stmt.bindString(3, value.getTripId());
        stmt.bindString(4, value.getDriverId());
        stmt.bindLong(5, value.getNumber());
        stmt.bindDouble(6, value.getTotalMeters());
        stmt.bindDouble(7, value.getSpeed());
        stmt.bindDouble(8, value.getMidSpeed());
        stmt.bindString(9, value.getPointDate());
        stmt.bindDouble(10, value.getLatitude());
        stmt.bindDouble(11, value.getLongitude());
        stmt.bindLong(12, value.getHeight());
        stmt.bindDouble(13, value.getCourse());
        stmt.bindDouble(14, value.getYaw());
        stmt.bindDouble(15, value.getRoll());
        stmt.bindDouble(16, value.getPitch());
        stmt.bindLong(17, value.getLateral());
        stmt.bindLong(18, value.getAcceleration());
        stmt.bindLong(19, value.getDeceleration());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // readers below turn any nonzero stored value back into true.
        _tmp = value.getEstablishedIndexA() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getEstablishedIndexB() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        // tick_timestamp is bound as a 64-bit long. deleteEventsUntil compares against this column
        // with a strict greater-than.
        stmt.bindLong(22, value.getTickTimestamp());
        stmt.bindDouble(23, value.getAccelerationX());
        stmt.bindDouble(24, value.getAccelerationY());
        stmt.bindDouble(25, value.getAccelerationZ());
        stmt.bindDouble(26, value.getGyroscopeX());
        stmt.bindDouble(27, value.getGyroscopeY());
        stmt.bindDouble(28, value.getGyroscopeZ());
        stmt.bindDouble(29, value.getAccelerationXOriginal());
        stmt.bindDouble(30, value.getAccelerationYOriginal());
        stmt.bindDouble(31, value.getAccelerationZOriginal());
        stmt.bindDouble(32, value.getGyroscopeXOriginal());
        stmt.bindDouble(33, value.getGyroscopeYOriginal());
        stmt.bindDouble(34, value.getGyroscopeZOriginal());
        stmt.bindDouble(35, value.getAccuracy());
        stmt.bindString(36, value.getBeaconID());
        stmt.bindLong(37, value.getMeasuredPower());
        stmt.bindLong(38, value.getRssi());
        stmt.bindLong(39, value.getPing());
        stmt.bindLong(40, value.getScreenEnabled());
        stmt.bindString(41, value.getDeviceBlocked());
        stmt.bindString(42, value.getVehicleIndicators());
        stmt.bindString(43, value.getQuantile());
        stmt.bindDouble(44, value.getBatteryLevel());
        stmt.bindLong(45, value.getGpsLevel());
        stmt.bindDouble(46, value.getPressure());
        // Position 47 is the last of the 47 placeholders in the VALUES list. Any extra bind beyond
        // it would have no matching ?.
        stmt.bindString(47, value.getVehType());
      }
    };
    // Delete adapter. It is built on the same database, so handle runs on the transaction that the
    // calling method opened.
    this.__deletionAdapterOfEventModel = new EntityDeletionOrUpdateAdapter<EventModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The delete matches by event_id only. A model whose id is null binds NULL, and `event_id
        // = NULL` is never true in SQL, so nothing is deleted.
        return "DELETE FROM `events` WHERE `event_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final EventModel value) {
        // This null check mirrors the insert adapter. Without it, unboxing a null id would throw
        // before the statement ran.
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEventId());
        }
      }
    };
    // Update adapter. It replaces every column of one row, identified by event_id.
    this.__updateAdapterOfEventModel = new EntityDeletionOrUpdateAdapter<EventModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes SQLite stop this statement on a constraint violation, undo its own
        // changes and raise an error. That error skips setTransactionSuccessful in updateEvent, so
        // the whole transaction rolls back. event_id is set to its current value, so the row keeps
        // its key.
        return "UPDATE OR ABORT `events` SET `event_id` = ?,`version` = ?,`trip_id` = ?,`driver_id` = ?,`number` = ?,`total_meters` = ?,`speed` = ?,`mid_speed` = ?,`point_date` = ?,`latitude` = ?,`longitude` = ?,`height` = ?,`course` = ?,`yaw` = ?,`roll` = ?,`pitch` = ?,`lateral` = ?,`acceleration` = ?,`deceleration` = ?,`established_index_a` = ?,`established_index_b` = ?,`tick_timestamp` = ?,`acceleration_X` = ?,`acceleration_Y` = ?,`acceleration_Z` = ?,`gyroscope_x` = ?,`gyroscope_y` = ?,`gyroscope_z` = ?,`acceleration_x_original` = ?,`acceleration_y_original` = ?,`acceleration_z_original` = ?,`gyroscope_x_original` = ?,`gyroscope_y_original` = ?,`gyroscope_z_original` = ?,`accuracy` = ?,`beacon_id` = ?,`measured_power` = ?,`rssi` = ?,`ping` = ?,`screen_enabled` = ?,`device_blocked` = ?,`vehicle_indicators` = ?,`quantile` = ?,`battery_level` = ?,`gps_level` = ?,`pressure` = ?,`veh_type` = ? WHERE `event_id` = ?";
      }

      // Binds 48 parameters. The first 47 are the SET values, in the same order as the insert
      // adapter, and the 48th is the event_id again for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final EventModel value) {
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEventId());
        }
        stmt.bindLong(2, value.getVersion());
        stmt.bindString(3, value.getTripId());
        stmt.bindString(4, value.getDriverId());
        stmt.bindLong(5, value.getNumber());
        stmt.bindDouble(6, value.getTotalMeters());
        stmt.bindDouble(7, value.getSpeed());
        stmt.bindDouble(8, value.getMidSpeed());
        stmt.bindString(9, value.getPointDate());
        stmt.bindDouble(10, value.getLatitude());
        stmt.bindDouble(11, value.getLongitude());
        stmt.bindLong(12, value.getHeight());
        stmt.bindDouble(13, value.getCourse());
        stmt.bindDouble(14, value.getYaw());
        stmt.bindDouble(15, value.getRoll());
        stmt.bindDouble(16, value.getPitch());
        stmt.bindLong(17, value.getLateral());
        stmt.bindLong(18, value.getAcceleration());
        stmt.bindLong(19, value.getDeceleration());
        final int _tmp;
        // The flag is stored the same way as on insert, 1 for true and 0 for false, so rows
        // written by either path read back alike.
        _tmp = value.getEstablishedIndexA() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getEstablishedIndexB() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        stmt.bindLong(22, value.getTickTimestamp());
        stmt.bindDouble(23, value.getAccelerationX());
        stmt.bindDouble(24, value.getAccelerationY());
        stmt.bindDouble(25, value.getAccelerationZ());
        stmt.bindDouble(26, value.getGyroscopeX());
        stmt.bindDouble(27, value.getGyroscopeY());
        stmt.bindDouble(28, value.getGyroscopeZ());
        stmt.bindDouble(29, value.getAccelerationXOriginal());
        stmt.bindDouble(30, value.getAccelerationYOriginal());
        stmt.bindDouble(31, value.getAccelerationZOriginal());
        stmt.bindDouble(32, value.getGyroscopeXOriginal());
        stmt.bindDouble(33, value.getGyroscopeYOriginal());
        stmt.bindDouble(34, value.getGyroscopeZOriginal());
        stmt.bindDouble(35, value.getAccuracy());
        stmt.bindString(36, value.getBeaconID());
        stmt.bindLong(37, value.getMeasuredPower());
        stmt.bindLong(38, value.getRssi());
        stmt.bindLong(39, value.getPing());
        stmt.bindLong(40, value.getScreenEnabled());
        stmt.bindString(41, value.getDeviceBlocked());
        stmt.bindString(42, value.getVehicleIndicators());
        stmt.bindString(43, value.getQuantile());
        stmt.bindDouble(44, value.getBatteryLevel());
        stmt.bindLong(45, value.getGpsLevel());
        stmt.bindDouble(46, value.getPressure());
        stmt.bindString(47, value.getVehType());
        // Parameter 48 fills the WHERE clause. With a null id no row matches, and the update
        // changes nothing without reporting it.
        if (value.getEventId() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getEventId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllEvents = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so this removes every row of the table regardless of trip.
        final String _query = "DELETE FROM events";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsForTrip = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every event with the given trip_id, whatever its timestamp. An id that matches
        // no row deletes nothing.
        final String _query = "DELETE FROM events WHERE trip_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsUntil = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps the trip's events whose tick_timestamp is at or below the bound and removes the
        // later ones. For example, ticks 100, 200 and 300 with a bound of 200 remove only the 300
        // row. Other trips are untouched.
        final String _query = "DELETE FROM events WHERE trip_id = ? AND tick_timestamp > ?";
        return _query;
      }
    };
  }

  // Inserts one event in its own transaction. A row skipped by OR IGNORE still counts as success,
  // and the void return gives the caller no sign that nothing was written.
  @Override
  public void insertEvent(final EventModel eventEntity) {
    // Room's guard that throws if this blocking call is made while a suspending Room transaction
    // is running. The same check opens every other method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventModel.insert(eventEntity);
      // Reached only if the insert returned normally. endTransaction in the finally block then
      // commits, or rolls back if an exception skipped this line.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every given event under a single transaction. If any insert throws, none of the batch
  // is kept, while rows skipped by OR IGNORE are dropped without affecting the others. An empty
  // array commits an empty transaction.
  @Override
  public void insertAllEvents(final EventModel... eventEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the same compiled INSERT once per element, in array order, rebinding all
      // 47 parameters each time.
      __insertionAdapterOfEventModel.insert(eventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose event_id equals the model's. A model with no stored row, or with a null
  // id, deletes nothing and raises no error.
  @Override
  public void deleteEvent(final EventModel eventEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only parameter 1 from the model and runs the DELETE once.
      __deletionAdapterOfEventModel.handle(eventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has the model's event_id with every field of the model. If no
  // row has that id, nothing is inserted and no error is raised.
  @Override
  public void updateEvent(final EventModel eventEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 48 parameters and runs the UPDATE once. A constraint error here
      // propagates after the finally block rolls the transaction back.
      __updateAdapterOfEventModel.handle(eventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the events table in one transaction. On an empty table the statement simply affects
  // zero rows.
  @Override
  public void deleteAllEvents() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The outer finally must release it, even
    // when the delete throws, so later callers can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of affected rows returned here is discarded, so callers cannot tell how many
        // events were removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllEvents.release(_stmt);
    }
  }

  // Deletes all events of one trip in a single transaction. The id is bound before the transaction
  // begins.
  @Override
  public void deleteEventsForTrip(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsForTrip.acquire();
    int _argIndex = 1;
    // Binds the trip id at 1-based index 1, which is the only ? in the query.
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing the statement returns it for reuse by the next call.
      __preparedStmtOfDeleteEventsForTrip.release(_stmt);
    }
  }

  // Deletes the given trip's events whose tick_timestamp is strictly greater than until. Events at
  // or before that tick, and all other trips, stay in the table.
  @Override
  public void deleteEventsUntil(final String id, final long until) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsUntil.acquire();
    int _argIndex = 1;
    // Bind order follows the query text: the trip id at index 1, then the timestamp bound at index
    // 2.
    _stmt.bindString(_argIndex, id);
    _argIndex = 2;
    // until is compared as a 64-bit integer, the same type used when binding tick_timestamp on
    // insert.
    _stmt.bindLong(_argIndex, until);
    try {
      __db.beginTransaction();
      try {
        // One statement removes all matching rows at once. The transaction makes that removal all
        // or nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEventsUntil.release(_stmt);
    }
  }

  // Returns every event of one trip as a new list. The query has no ORDER BY, so SQLite promises
  // no particular row order. A trip with no rows yields an empty list, not null.
  @Override
  public List<EventModel> getEventsForTrip(final String id) {
    final String _sql = "SELECT * FROM events WHERE trip_id=?";
    // Takes a pooled query object sized for one argument. The finally block below returns it to
    // the pool with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false uses the cursor as returned rather than copying it first. The null means no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved by column name once, before the loop, so the mapping does not
      // depend on the column order of SELECT *. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTotalMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "total_meters");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfMidSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "mid_speed");
      final int _cursorIndexOfPointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "point_date");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "yaw");
      final int _cursorIndexOfRoll = CursorUtil.getColumnIndexOrThrow(_cursor, "roll");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfLateral = CursorUtil.getColumnIndexOrThrow(_cursor, "lateral");
      final int _cursorIndexOfAcceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration");
      final int _cursorIndexOfDeceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "deceleration");
      final int _cursorIndexOfEstablishedIndexA = CursorUtil.getColumnIndexOrThrow(_cursor, "established_index_a");
      final int _cursorIndexOfEstablishedIndexB = CursorUtil.getColumnIndexOrThrow(_cursor, "established_index_b");
      final int _cursorIndexOfTickTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_timestamp");
      final int _cursorIndexOfAccelerationX = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_X");
      final int _cursorIndexOfAccelerationY = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_Y");
      final int _cursorIndexOfAccelerationZ = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_Z");
      final int _cursorIndexOfGyroscopeX = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_x");
      final int _cursorIndexOfGyroscopeY = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_y");
      final int _cursorIndexOfGyroscopeZ = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_z");
      final int _cursorIndexOfAccelerationXOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_x_original");
      final int _cursorIndexOfAccelerationYOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_y_original");
      final int _cursorIndexOfAccelerationZOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_z_original");
      final int _cursorIndexOfGyroscopeXOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_x_original");
      final int _cursorIndexOfGyroscopeYOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_y_original");
      final int _cursorIndexOfGyroscopeZOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_z_original");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfBeaconID = CursorUtil.getColumnIndexOrThrow(_cursor, "beacon_id");
      final int _cursorIndexOfMeasuredPower = CursorUtil.getColumnIndexOrThrow(_cursor, "measured_power");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
      final int _cursorIndexOfScreenEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_enabled");
      final int _cursorIndexOfDeviceBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "device_blocked");
      final int _cursorIndexOfVehicleIndicators = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_indicators");
      final int _cursorIndexOfQuantile = CursorUtil.getColumnIndexOrThrow(_cursor, "quantile");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
      final int _cursorIndexOfGpsLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_level");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfVehType = CursorUtil.getColumnIndexOrThrow(_cursor, "veh_type");
      // The list is presized to the cursor's row count, so adding rows will not need to grow it.
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventModel _item;
        final Long _tmpEventId;
        // event_id is read through isNull so that a stored NULL reaches the model as null rather
        // than a number.
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        }
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        final String _tmpDriverId;
        _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final double _tmpTotalMeters;
        _tmpTotalMeters = _cursor.getDouble(_cursorIndexOfTotalMeters);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpMidSpeed;
        _tmpMidSpeed = _cursor.getDouble(_cursorIndexOfMidSpeed);
        final String _tmpPointDate;
        _tmpPointDate = _cursor.getString(_cursorIndexOfPointDate);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final double _tmpCourse;
        _tmpCourse = _cursor.getDouble(_cursorIndexOfCourse);
        final double _tmpYaw;
        _tmpYaw = _cursor.getDouble(_cursorIndexOfYaw);
        final double _tmpRoll;
        _tmpRoll = _cursor.getDouble(_cursorIndexOfRoll);
        final double _tmpPitch;
        _tmpPitch = _cursor.getDouble(_cursorIndexOfPitch);
        final int _tmpLateral;
        _tmpLateral = _cursor.getInt(_cursorIndexOfLateral);
        final int _tmpAcceleration;
        _tmpAcceleration = _cursor.getInt(_cursorIndexOfAcceleration);
        final int _tmpDeceleration;
        _tmpDeceleration = _cursor.getInt(_cursorIndexOfDeceleration);
        final boolean _tmpEstablishedIndexA;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEstablishedIndexA);
        // Any nonzero stored value reads as true, matching the 1 and 0 written by the adapters.
        _tmpEstablishedIndexA = _tmp != 0;
        final boolean _tmpEstablishedIndexB;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEstablishedIndexB);
        _tmpEstablishedIndexB = _tmp_1 != 0;
        final long _tmpTickTimestamp;
        // Read as a long to keep the full 64-bit value that the adapters bind.
        _tmpTickTimestamp = _cursor.getLong(_cursorIndexOfTickTimestamp);
        final double _tmpAccelerationX;
        _tmpAccelerationX = _cursor.getDouble(_cursorIndexOfAccelerationX);
        final double _tmpAccelerationY;
        _tmpAccelerationY = _cursor.getDouble(_cursorIndexOfAccelerationY);
        final double _tmpAccelerationZ;
        _tmpAccelerationZ = _cursor.getDouble(_cursorIndexOfAccelerationZ);
        final double _tmpGyroscopeX;
        _tmpGyroscopeX = _cursor.getDouble(_cursorIndexOfGyroscopeX);
        final double _tmpGyroscopeY;
        _tmpGyroscopeY = _cursor.getDouble(_cursorIndexOfGyroscopeY);
        final double _tmpGyroscopeZ;
        _tmpGyroscopeZ = _cursor.getDouble(_cursorIndexOfGyroscopeZ);
        final double _tmpAccelerationXOriginal;
        _tmpAccelerationXOriginal = _cursor.getDouble(_cursorIndexOfAccelerationXOriginal);
        final double _tmpAccelerationYOriginal;
        _tmpAccelerationYOriginal = _cursor.getDouble(_cursorIndexOfAccelerationYOriginal);
        final double _tmpAccelerationZOriginal;
        _tmpAccelerationZOriginal = _cursor.getDouble(_cursorIndexOfAccelerationZOriginal);
        final double _tmpGyroscopeXOriginal;
        _tmpGyroscopeXOriginal = _cursor.getDouble(_cursorIndexOfGyroscopeXOriginal);
        final double _tmpGyroscopeYOriginal;
        _tmpGyroscopeYOriginal = _cursor.getDouble(_cursorIndexOfGyroscopeYOriginal);
        final double _tmpGyroscopeZOriginal;
        _tmpGyroscopeZOriginal = _cursor.getDouble(_cursorIndexOfGyroscopeZOriginal);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final String _tmpBeaconID;
        _tmpBeaconID = _cursor.getString(_cursorIndexOfBeaconID);
        final int _tmpMeasuredPower;
        _tmpMeasuredPower = _cursor.getInt(_cursorIndexOfMeasuredPower);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        final int _tmpPing;
        _tmpPing = _cursor.getInt(_cursorIndexOfPing);
        final int _tmpScreenEnabled;
        _tmpScreenEnabled = _cursor.getInt(_cursorIndexOfScreenEnabled);
        final String _tmpDeviceBlocked;
        _tmpDeviceBlocked = _cursor.getString(_cursorIndexOfDeviceBlocked);
        final String _tmpVehicleIndicators;
        _tmpVehicleIndicators = _cursor.getString(_cursorIndexOfVehicleIndicators);
        final String _tmpQuantile;
        _tmpQuantile = _cursor.getString(_cursorIndexOfQuantile);
        final double _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getDouble(_cursorIndexOfBatteryLevel);
        final int _tmpGpsLevel;
        _tmpGpsLevel = _cursor.getInt(_cursorIndexOfGpsLevel);
        final double _tmpPressure;
        _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
        final String _tmpVehType;
        _tmpVehType = _cursor.getString(_cursorIndexOfVehType);
        // Arguments are passed by position, so they must follow EventModel's constructor parameter
        // order exactly. Swapping two doubles or two Strings would compile but store values in the
        // wrong fields.
        _item = new EventModel(_tmpEventId,_tmpVersion,_tmpTripId,_tmpDriverId,_tmpNumber,_tmpTotalMeters,_tmpSpeed,_tmpMidSpeed,_tmpPointDate,_tmpLatitude,_tmpLongitude,_tmpHeight,_tmpCourse,_tmpYaw,_tmpRoll,_tmpPitch,_tmpLateral,_tmpAcceleration,_tmpDeceleration,_tmpEstablishedIndexA,_tmpEstablishedIndexB,_tmpTickTimestamp,_tmpAccelerationX,_tmpAccelerationY,_tmpAccelerationZ,_tmpGyroscopeX,_tmpGyroscopeY,_tmpGyroscopeZ,_tmpAccelerationXOriginal,_tmpAccelerationYOriginal,_tmpAccelerationZOriginal,_tmpGyroscopeXOriginal,_tmpGyroscopeYOriginal,_tmpGyroscopeZOriginal,_tmpAccuracy,_tmpBeaconID,_tmpMeasuredPower,_tmpRssi,_tmpPing,_tmpScreenEnabled,_tmpDeviceBlocked,_tmpVehicleIndicators,_tmpQuantile,_tmpBatteryLevel,_tmpGpsLevel,_tmpPressure,_tmpVehType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both happen even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the whole table with the same column mapping as getEventsForTrip, highest event_id
  // first. An empty table gives an empty list.
  @Override
  public List<EventModel> getAllEvents() {
    // DESC on event_id puts the rows with the largest ids first. For example, ids 1, 2 and 3 come
    // back as 3, 2, 1.
    final String _sql = "SELECT * FROM events ORDER BY event_id DESC";
    // Zero arguments because the query has no ? to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Like the other reads, this query runs without its own transaction and is not wrapped in one.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTotalMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "total_meters");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfMidSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "mid_speed");
      final int _cursorIndexOfPointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "point_date");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "yaw");
      final int _cursorIndexOfRoll = CursorUtil.getColumnIndexOrThrow(_cursor, "roll");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfLateral = CursorUtil.getColumnIndexOrThrow(_cursor, "lateral");
      final int _cursorIndexOfAcceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration");
      final int _cursorIndexOfDeceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "deceleration");
      final int _cursorIndexOfEstablishedIndexA = CursorUtil.getColumnIndexOrThrow(_cursor, "established_index_a");
      final int _cursorIndexOfEstablishedIndexB = CursorUtil.getColumnIndexOrThrow(_cursor, "established_index_b");
      final int _cursorIndexOfTickTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_timestamp");
      final int _cursorIndexOfAccelerationX = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_X");
      final int _cursorIndexOfAccelerationY = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_Y");
      final int _cursorIndexOfAccelerationZ = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_Z");
      final int _cursorIndexOfGyroscopeX = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_x");
      final int _cursorIndexOfGyroscopeY = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_y");
      final int _cursorIndexOfGyroscopeZ = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_z");
      final int _cursorIndexOfAccelerationXOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_x_original");
      final int _cursorIndexOfAccelerationYOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_y_original");
      final int _cursorIndexOfAccelerationZOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_z_original");
      final int _cursorIndexOfGyroscopeXOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_x_original");
      final int _cursorIndexOfGyroscopeYOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_y_original");
      final int _cursorIndexOfGyroscopeZOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_z_original");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfBeaconID = CursorUtil.getColumnIndexOrThrow(_cursor, "beacon_id");
      final int _cursorIndexOfMeasuredPower = CursorUtil.getColumnIndexOrThrow(_cursor, "measured_power");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
      final int _cursorIndexOfScreenEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_enabled");
      final int _cursorIndexOfDeviceBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "device_blocked");
      final int _cursorIndexOfVehicleIndicators = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_indicators");
      final int _cursorIndexOfQuantile = CursorUtil.getColumnIndexOrThrow(_cursor, "quantile");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
      final int _cursorIndexOfGpsLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_level");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfVehType = CursorUtil.getColumnIndexOrThrow(_cursor, "veh_type");
      // The list is presized to the full row count, so every stored event is loaded into memory at
      // once.
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventModel _item;
        final Long _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        }
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        final String _tmpDriverId;
        _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final double _tmpTotalMeters;
        _tmpTotalMeters = _cursor.getDouble(_cursorIndexOfTotalMeters);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpMidSpeed;
        _tmpMidSpeed = _cursor.getDouble(_cursorIndexOfMidSpeed);
        final String _tmpPointDate;
        _tmpPointDate = _cursor.getString(_cursorIndexOfPointDate);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final double _tmpCourse;
        _tmpCourse = _cursor.getDouble(_cursorIndexOfCourse);
        final double _tmpYaw;
        _tmpYaw = _cursor.getDouble(_cursorIndexOfYaw);
        final double _tmpRoll;
        _tmpRoll = _cursor.getDouble(_cursorIndexOfRoll);
        final double _tmpPitch;
        _tmpPitch = _cursor.getDouble(_cursorIndexOfPitch);
        final int _tmpLateral;
        _tmpLateral = _cursor.getInt(_cursorIndexOfLateral);
        final int _tmpAcceleration;
        _tmpAcceleration = _cursor.getInt(_cursorIndexOfAcceleration);
        final int _tmpDeceleration;
        _tmpDeceleration = _cursor.getInt(_cursorIndexOfDeceleration);
        final boolean _tmpEstablishedIndexA;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEstablishedIndexA);
        // The flag is rebuilt from the 0 or 1 stored by the adapters, with any nonzero value read
        // as true.
        _tmpEstablishedIndexA = _tmp != 0;
        final boolean _tmpEstablishedIndexB;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEstablishedIndexB);
        _tmpEstablishedIndexB = _tmp_1 != 0;
        final long _tmpTickTimestamp;
        _tmpTickTimestamp = _cursor.getLong(_cursorIndexOfTickTimestamp);
        final double _tmpAccelerationX;
        _tmpAccelerationX = _cursor.getDouble(_cursorIndexOfAccelerationX);
        final double _tmpAccelerationY;
        _tmpAccelerationY = _cursor.getDouble(_cursorIndexOfAccelerationY);
        final double _tmpAccelerationZ;
        _tmpAccelerationZ = _cursor.getDouble(_cursorIndexOfAccelerationZ);
        final double _tmpGyroscopeX;
        _tmpGyroscopeX = _cursor.getDouble(_cursorIndexOfGyroscopeX);
        final double _tmpGyroscopeY;
        _tmpGyroscopeY = _cursor.getDouble(_cursorIndexOfGyroscopeY);
        final double _tmpGyroscopeZ;
        _tmpGyroscopeZ = _cursor.getDouble(_cursorIndexOfGyroscopeZ);
        final double _tmpAccelerationXOriginal;
        _tmpAccelerationXOriginal = _cursor.getDouble(_cursorIndexOfAccelerationXOriginal);
        final double _tmpAccelerationYOriginal;
        _tmpAccelerationYOriginal = _cursor.getDouble(_cursorIndexOfAccelerationYOriginal);
        final double _tmpAccelerationZOriginal;
        _tmpAccelerationZOriginal = _cursor.getDouble(_cursorIndexOfAccelerationZOriginal);
        final double _tmpGyroscopeXOriginal;
        _tmpGyroscopeXOriginal = _cursor.getDouble(_cursorIndexOfGyroscopeXOriginal);
        final double _tmpGyroscopeYOriginal;
        _tmpGyroscopeYOriginal = _cursor.getDouble(_cursorIndexOfGyroscopeYOriginal);
        final double _tmpGyroscopeZOriginal;
        _tmpGyroscopeZOriginal = _cursor.getDouble(_cursorIndexOfGyroscopeZOriginal);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final String _tmpBeaconID;
        _tmpBeaconID = _cursor.getString(_cursorIndexOfBeaconID);
        final int _tmpMeasuredPower;
        _tmpMeasuredPower = _cursor.getInt(_cursorIndexOfMeasuredPower);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        final int _tmpPing;
        _tmpPing = _cursor.getInt(_cursorIndexOfPing);
        final int _tmpScreenEnabled;
        _tmpScreenEnabled = _cursor.getInt(_cursorIndexOfScreenEnabled);
        final String _tmpDeviceBlocked;
        _tmpDeviceBlocked = _cursor.getString(_cursorIndexOfDeviceBlocked);
        final String _tmpVehicleIndicators;
        _tmpVehicleIndicators = _cursor.getString(_cursorIndexOfVehicleIndicators);
        final String _tmpQuantile;
        _tmpQuantile = _cursor.getString(_cursorIndexOfQuantile);
        final double _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getDouble(_cursorIndexOfBatteryLevel);
        final int _tmpGpsLevel;
        _tmpGpsLevel = _cursor.getInt(_cursorIndexOfGpsLevel);
        final double _tmpPressure;
        _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
        final String _tmpVehType;
        _tmpVehType = _cursor.getString(_cursorIndexOfVehType);
        // Same positional construction as in getEventsForTrip, so both readers must be kept in
        // step with the EventModel constructor.
        _item = new EventModel(_tmpEventId,_tmpVersion,_tmpTripId,_tmpDriverId,_tmpNumber,_tmpTotalMeters,_tmpSpeed,_tmpMidSpeed,_tmpPointDate,_tmpLatitude,_tmpLongitude,_tmpHeight,_tmpCourse,_tmpYaw,_tmpRoll,_tmpPitch,_tmpLateral,_tmpAcceleration,_tmpDeceleration,_tmpEstablishedIndexA,_tmpEstablishedIndexB,_tmpTickTimestamp,_tmpAccelerationX,_tmpAccelerationY,_tmpAccelerationZ,_tmpGyroscopeX,_tmpGyroscopeY,_tmpGyroscopeZ,_tmpAccelerationXOriginal,_tmpAccelerationYOriginal,_tmpAccelerationZOriginal,_tmpGyroscopeXOriginal,_tmpGyroscopeYOriginal,_tmpGyroscopeZOriginal,_tmpAccuracy,_tmpBeaconID,_tmpMeasuredPower,_tmpRssi,_tmpPing,_tmpScreenEnabled,_tmpDeviceBlocked,_tmpVehicleIndicators,_tmpQuantile,_tmpBatteryLevel,_tmpGpsLevel,_tmpPressure,_tmpVehType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one event by id and returns null when no row matches. The int id is widened to a long
  // for binding.
  @Override
  public EventModel getEvent(final int id) {
    // LIKE compares both sides as text. With no % or _ in the bound value, it matches rows whose
    // event_id has the same text form; for example, 42 matches event_id 42 but not 420.
    final String _sql = "SELECT * FROM events WHERE event_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id as an integer. SQLite turns it into text for the LIKE comparison.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTotalMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "total_meters");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfMidSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "mid_speed");
      final int _cursorIndexOfPointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "point_date");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "yaw");
      final int _cursorIndexOfRoll = CursorUtil.getColumnIndexOrThrow(_cursor, "roll");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfLateral = CursorUtil.getColumnIndexOrThrow(_cursor, "lateral");
      final int _cursorIndexOfAcceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration");
      final int _cursorIndexOfDeceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "deceleration");
      final int _cursorIndexOfEstablishedIndexA = CursorUtil.getColumnIndexOrThrow(_cursor, "established_index_a");
      final int _cursorIndexOfEstablishedIndexB = CursorUtil.getColumnIndexOrThrow(_cursor, "established_index_b");
      final int _cursorIndexOfTickTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_timestamp");
      final int _cursorIndexOfAccelerationX = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_X");
      final int _cursorIndexOfAccelerationY = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_Y");
      final int _cursorIndexOfAccelerationZ = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_Z");
      final int _cursorIndexOfGyroscopeX = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_x");
      final int _cursorIndexOfGyroscopeY = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_y");
      final int _cursorIndexOfGyroscopeZ = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_z");
      final int _cursorIndexOfAccelerationXOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_x_original");
      final int _cursorIndexOfAccelerationYOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_y_original");
      final int _cursorIndexOfAccelerationZOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_z_original");
      final int _cursorIndexOfGyroscopeXOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_x_original");
      final int _cursorIndexOfGyroscopeYOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_y_original");
      final int _cursorIndexOfGyroscopeZOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope_z_original");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfBeaconID = CursorUtil.getColumnIndexOrThrow(_cursor, "beacon_id");
      final int _cursorIndexOfMeasuredPower = CursorUtil.getColumnIndexOrThrow(_cursor, "measured_power");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
      final int _cursorIndexOfScreenEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_enabled");
      final int _cursorIndexOfDeviceBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "device_blocked");
      final int _cursorIndexOfVehicleIndicators = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_indicators");
      final int _cursorIndexOfQuantile = CursorUtil.getColumnIndexOrThrow(_cursor, "quantile");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
      final int _cursorIndexOfGpsLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_level");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfVehType = CursorUtil.getColumnIndexOrThrow(_cursor, "veh_type");
      final EventModel _result;
      // Only the first row is read. If more than one row matched, the rest are ignored.
      if (_cursor.moveToFirst()) {
        final Long _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        }
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        final String _tmpDriverId;
        _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final double _tmpTotalMeters;
        _tmpTotalMeters = _cursor.getDouble(_cursorIndexOfTotalMeters);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpMidSpeed;
        _tmpMidSpeed = _cursor.getDouble(_cursorIndexOfMidSpeed);
        final String _tmpPointDate;
        _tmpPointDate = _cursor.getString(_cursorIndexOfPointDate);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final double _tmpCourse;
        _tmpCourse = _cursor.getDouble(_cursorIndexOfCourse);
        final double _tmpYaw;
        _tmpYaw = _cursor.getDouble(_cursorIndexOfYaw);
        final double _tmpRoll;
        _tmpRoll = _cursor.getDouble(_cursorIndexOfRoll);
        final double _tmpPitch;
        _tmpPitch = _cursor.getDouble(_cursorIndexOfPitch);
        final int _tmpLateral;
        _tmpLateral = _cursor.getInt(_cursorIndexOfLateral);
        final int _tmpAcceleration;
        _tmpAcceleration = _cursor.getInt(_cursorIndexOfAcceleration);
        final int _tmpDeceleration;
        _tmpDeceleration = _cursor.getInt(_cursorIndexOfDeceleration);
        final boolean _tmpEstablishedIndexA;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEstablishedIndexA);
        _tmpEstablishedIndexA = _tmp != 0;
        final boolean _tmpEstablishedIndexB;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEstablishedIndexB);
        _tmpEstablishedIndexB = _tmp_1 != 0;
        final long _tmpTickTimestamp;
        _tmpTickTimestamp = _cursor.getLong(_cursorIndexOfTickTimestamp);
        final double _tmpAccelerationX;
        _tmpAccelerationX = _cursor.getDouble(_cursorIndexOfAccelerationX);
        final double _tmpAccelerationY;
        _tmpAccelerationY = _cursor.getDouble(_cursorIndexOfAccelerationY);
        final double _tmpAccelerationZ;
        _tmpAccelerationZ = _cursor.getDouble(_cursorIndexOfAccelerationZ);
        final double _tmpGyroscopeX;
        _tmpGyroscopeX = _cursor.getDouble(_cursorIndexOfGyroscopeX);
        final double _tmpGyroscopeY;
        _tmpGyroscopeY = _cursor.getDouble(_cursorIndexOfGyroscopeY);
        final double _tmpGyroscopeZ;
        _tmpGyroscopeZ = _cursor.getDouble(_cursorIndexOfGyroscopeZ);
        final double _tmpAccelerationXOriginal;
        _tmpAccelerationXOriginal = _cursor.getDouble(_cursorIndexOfAccelerationXOriginal);
        final double _tmpAccelerationYOriginal;
        _tmpAccelerationYOriginal = _cursor.getDouble(_cursorIndexOfAccelerationYOriginal);
        final double _tmpAccelerationZOriginal;
        _tmpAccelerationZOriginal = _cursor.getDouble(_cursorIndexOfAccelerationZOriginal);
        final double _tmpGyroscopeXOriginal;
        _tmpGyroscopeXOriginal = _cursor.getDouble(_cursorIndexOfGyroscopeXOriginal);
        final double _tmpGyroscopeYOriginal;
        _tmpGyroscopeYOriginal = _cursor.getDouble(_cursorIndexOfGyroscopeYOriginal);
        final double _tmpGyroscopeZOriginal;
        _tmpGyroscopeZOriginal = _cursor.getDouble(_cursorIndexOfGyroscopeZOriginal);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final String _tmpBeaconID;
        _tmpBeaconID = _cursor.getString(_cursorIndexOfBeaconID);
        final int _tmpMeasuredPower;
        _tmpMeasuredPower = _cursor.getInt(_cursorIndexOfMeasuredPower);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        final int _tmpPing;
        _tmpPing = _cursor.getInt(_cursorIndexOfPing);
        final int _tmpScreenEnabled;
        _tmpScreenEnabled = _cursor.getInt(_cursorIndexOfScreenEnabled);
        final String _tmpDeviceBlocked;
        _tmpDeviceBlocked = _cursor.getString(_cursorIndexOfDeviceBlocked);
        final String _tmpVehicleIndicators;
        _tmpVehicleIndicators = _cursor.getString(_cursorIndexOfVehicleIndicators);
        final String _tmpQuantile;
        _tmpQuantile = _cursor.getString(_cursorIndexOfQuantile);
        final double _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getDouble(_cursorIndexOfBatteryLevel);
        final int _tmpGpsLevel;
        _tmpGpsLevel = _cursor.getInt(_cursorIndexOfGpsLevel);
        final double _tmpPressure;
        _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
        final String _tmpVehType;
        _tmpVehType = _cursor.getString(_cursorIndexOfVehType);
        _result = new EventModel(_tmpEventId,_tmpVersion,_tmpTripId,_tmpDriverId,_tmpNumber,_tmpTotalMeters,_tmpSpeed,_tmpMidSpeed,_tmpPointDate,_tmpLatitude,_tmpLongitude,_tmpHeight,_tmpCourse,_tmpYaw,_tmpRoll,_tmpPitch,_tmpLateral,_tmpAcceleration,_tmpDeceleration,_tmpEstablishedIndexA,_tmpEstablishedIndexB,_tmpTickTimestamp,_tmpAccelerationX,_tmpAccelerationY,_tmpAccelerationZ,_tmpGyroscopeX,_tmpGyroscopeY,_tmpGyroscopeZ,_tmpAccelerationXOriginal,_tmpAccelerationYOriginal,_tmpAccelerationZOriginal,_tmpGyroscopeXOriginal,_tmpGyroscopeYOriginal,_tmpGyroscopeZOriginal,_tmpAccuracy,_tmpBeaconID,_tmpMeasuredPower,_tmpRssi,_tmpPing,_tmpScreenEnabled,_tmpDeviceBlocked,_tmpVehicleIndicators,_tmpQuantile,_tmpBatteryLevel,_tmpGpsLevel,_tmpPressure,_tmpVehType);
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when no row was found or the mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters. Every column maps directly to a Java
  // primitive, a boxed Long or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
