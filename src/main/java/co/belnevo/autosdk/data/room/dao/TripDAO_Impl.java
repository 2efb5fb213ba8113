/*
 * Implements TripDAO over the trips table: inserting, updating and deleting single Trip rows keyed
 * by trip_id, deleting all rows, and queries that turn rows back into Trip objects. Every write
 * runs inside a database transaction that commits only once setTransactionSuccessful is reached,
 * so an exception rolls the change back and propagates. Each query takes a pooled RoomSQLiteQuery,
 * runs it through DBUtil.query, and always closes the cursor and releases the query in finally.
 * Boolean fields are stored as 0 or 1, and a null trip_id is bound as SQL NULL so SQLite assigns
 * the AUTOINCREMENT key.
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
import co.belnevo.autosdk.data.room.entities.Trip;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TripDAO_Impl implements TripDAO {
  // Every method calls assertNotSuspendingTransaction on this database first, which rejects these
  // blocking calls while a suspending transaction is open.
  private final RoomDatabase __db;

  // The insert statement is INSERT OR IGNORE, so a Trip whose trip_id already exists is skipped
  // without an error and the stored row stays as it was.
  private final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;

  // Matches only on trip_id; the other fields of the Trip passed in play no part in the delete.
  private final EntityDeletionOrUpdateAdapter<Trip> __deletionAdapterOfTrip;

  // UPDATE OR ABORT keyed by the entity's own trip_id, so a Trip that was never stored, or one
  // with a null trip_id, changes zero rows.
  private final EntityDeletionOrUpdateAdapter<Trip> __updateAdapterOfTrip;

  // Reusable DELETE FROM trips statement, taken from the pool and returned around each
  // deleteAllTrips call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTrips;

  // Builds the three entity adapters and the shared statement once per DAO; each holds its SQL
  // text and binding rules, and the compiled statement comes from the database when it is first
  // used.
  public TripDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrip = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Nine placeholders in table column order; bind fills indices 1 to 9 in the same order, so
        // adding a column means changing the SQL and the binding together.
        return "INSERT OR IGNORE INTO `trips` (`trip_id`,`id`,`start_date`,`end_date`,`duration`,`distance`,`uploaded`,`processed`,`vehicle_tagged`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Trip entity) {
        // A null trip_id binds NULL, which the INTEGER PRIMARY KEY AUTOINCREMENT column replaces
        // with a new key above the largest one ever used, e.g. 8 after keys up to 7.
        if (entity.getTripId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getTripId());
        }
        statement.bindString(2, entity.getId());
        statement.bindLong(3, entity.getStartDate());
        statement.bindLong(4, entity.getEndDate());
        statement.bindLong(5, entity.getDuration());
        statement.bindLong(6, entity.getDistance());
        // Booleans are written as 1 or 0; the read paths turn them back with != 0.
        final int _tmp = entity.getUploaded() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getProcessed() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isVehicleTagged() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
      }
    };
    this.__deletionAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `trips` WHERE `trip_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Trip entity) {
        // In SQL, NULL equals nothing, so a Trip with a null trip_id deletes no row.
        if (entity.getTripId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getTripId());
        }
      }
    };
    this.__updateAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Index 10 is the WHERE key. The SET clause also writes trip_id, but with the same value,
        // so the key of a row never changes through this update.
        return "UPDATE OR ABORT `trips` SET `trip_id` = ?,`id` = ?,`start_date` = ?,`end_date` = ?,`duration` = ?,`distance` = ?,`uploaded` = ?,`processed` = ?,`vehicle_tagged` = ? WHERE `trip_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Trip entity) {
        if (entity.getTripId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getTripId());
        }
        statement.bindString(2, entity.getId());
        statement.bindLong(3, entity.getStartDate());
        statement.bindLong(4, entity.getEndDate());
        statement.bindLong(5, entity.getDuration());
        statement.bindLong(6, entity.getDistance());
        final int _tmp = entity.getUploaded() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getProcessed() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isVehicleTagged() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        // Repeats the trip_id bound at index 1 to find the row being overwritten.
        if (entity.getTripId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getTripId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllTrips = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM trips";
        return _query;
      }
    };
  }

  // Inserts one trip in its own transaction; a duplicate key leaves the existing row in place, and
  // the caller sees no error.
  @Override
  public void insertTrip(final Trip tripEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrip.insert(tripEntity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; if the insert threw, the work
      // is rolled back and the exception carries on to the caller.
      __db.endTransaction();
    }
  }

  // Deletes the row whose trip_id equals the given Trip's; finding no such row is not an error.
  @Override
  public void deleteTrip(final Trip tripEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrip.handle(tripEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row with the Trip's trip_id; a constraint failure aborts the
  // statement, and the exception leaves the transaction uncommitted.
  @Override
  public void updateTrip(final Trip tripEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrip.handle(tripEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every trip row in a single transaction.
  @Override
  public void deleteAllTrips() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in the outer finally, so it goes
    // back to the pool even when the delete or the commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTrips.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllTrips.release(_stmt);
    }
  }

  // Returns every trip, highest trip_id first: keys 5, 3 and 9 come back as 9, 5, 3. An empty
  // table gives an empty list, not null.
  @Override
  public List<Trip> getAllTrips() {
    final String _sql = "SELECT * FROM trips ORDER BY trip_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks one of these columns.
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "processed");
      final int _cursorIndexOfIsVehicleTagged = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_tagged");
      // Capacity is set from the row count, so the list does not have to grow while rows are
      // added.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Trip _item;
        final Long _tmpTripId;
        // Checked first so a NULL key becomes a null Long rather than a number.
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final int _tmpDuration;
        // Duration and distance are read as Int to match the Trip constructor, although they were
        // written with bindLong.
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        // Any non-zero stored value reads as true.
        _tmpUploaded = _tmp != 0;
        final boolean _tmpProcessed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
        _tmpProcessed = _tmp_1 != 0;
        final boolean _tmpIsVehicleTagged;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVehicleTagged);
        _tmpIsVehicleTagged = _tmp_2 != 0;
        _item = new Trip(_tmpTripId,_tmpId,_tmpStartDate,_tmpEndDate,_tmpDuration,_tmpDistance,_tmpUploaded,_tmpProcessed,_tmpIsVehicleTagged);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks a trip up by its text id, not by trip_id. Returns null when nothing matches; if several
  // rows share the id, only the first row the cursor yields is returned, and no order is set.
  @Override
  public Trip getTrip(final String id) {
    final String _sql = "SELECT * FROM trips WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a String argument to the one placeholder, not written into the SQL text.
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "processed");
      final int _cursorIndexOfIsVehicleTagged = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_tagged");
      final Trip _result;
      // moveToFirst is false for an empty result, which leads to the null return.
      if (_cursor.moveToFirst()) {
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp != 0;
        final boolean _tmpProcessed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
        _tmpProcessed = _tmp_1 != 0;
        final boolean _tmpIsVehicleTagged;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVehicleTagged);
        _tmpIsVehicleTagged = _tmp_2 != 0;
        _result = new Trip(_tmpTripId,_tmpId,_tmpStartDate,_tmpEndDate,_tmpDuration,_tmpDistance,_tmpUploaded,_tmpProcessed,_tmpIsVehicleTagged);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the trips whose processed flag is 1, highest trip_id first; an empty list when none
  // match.
  @Override
  public List<Trip> getProcessedTrips() {
    final String _sql = "SELECT * FROM trips WHERE processed=1 ORDER BY trip_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "processed");
      final int _cursorIndexOfIsVehicleTagged = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_tagged");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Trip _item;
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp != 0;
        final boolean _tmpProcessed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
        _tmpProcessed = _tmp_1 != 0;
        final boolean _tmpIsVehicleTagged;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVehicleTagged);
        _tmpIsVehicleTagged = _tmp_2 != 0;
        _item = new Trip(_tmpTripId,_tmpId,_tmpStartDate,_tmpEndDate,_tmpDuration,_tmpDistance,_tmpUploaded,_tmpProcessed,_tmpIsVehicleTagged);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns trips whose processed flag is 0 in ascending trip_id order, unlike the other lists:
  // keys 2, 7 and 4 come back as 2, 4, 7.
  @Override
  public List<Trip> getUnprocessedTrips() {
    final String _sql = "SELECT * FROM trips WHERE processed=0 ORDER BY trip_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "processed");
      final int _cursorIndexOfIsVehicleTagged = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_tagged");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Trip _item;
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp != 0;
        final boolean _tmpProcessed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
        _tmpProcessed = _tmp_1 != 0;
        final boolean _tmpIsVehicleTagged;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVehicleTagged);
        _tmpIsVehicleTagged = _tmp_2 != 0;
        _item = new Trip(_tmpTripId,_tmpId,_tmpStartDate,_tmpEndDate,_tmpDuration,_tmpDistance,_tmpUploaded,_tmpProcessed,_tmpIsVehicleTagged);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns trips that are processed but not yet uploaded, highest trip_id first. A trip with
  // processed 0 is left out even when its uploaded flag is also 0.
  @Override
  public List<Trip> getUnUploadedTrips() {
    final String _sql = "SELECT * FROM trips WHERE processed=1 AND uploaded=0 ORDER BY trip_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "processed");
      final int _cursorIndexOfIsVehicleTagged = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_tagged");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Trip _item;
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp != 0;
        final boolean _tmpProcessed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
        _tmpProcessed = _tmp_1 != 0;
        final boolean _tmpIsVehicleTagged;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVehicleTagged);
        _tmpIsVehicleTagged = _tmp_2 != 0;
        _item = new Trip(_tmpTripId,_tmpId,_tmpStartDate,_tmpEndDate,_tmpDuration,_tmpDistance,_tmpUploaded,_tmpProcessed,_tmpIsVehicleTagged);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows whose text id equals the argument; 0 when there are none.
  @Override
  public int tripsCountForId(final String id) {
    final String _sql = "SELECT COUNT(*) FROM trips  WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The count is the single column at index 0 of the only row.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converters this DAO needs; it is empty because every Trip field binds as a
  // plain SQLite integer or text value.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
