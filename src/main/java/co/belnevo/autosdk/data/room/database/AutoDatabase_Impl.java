/*
 * Room database implementation behind AutoDatabase, holding four tables: events, trips, vehicles
 * and health. createOpenHelper installs a RoomOpenHelper delegate that creates the tables, drops
 * them on destructive migration, passes lifecycle events to registered callbacks and, on open,
 * checks each table's columns against what the entities expect. The invalidation tracker watches
 * the same four tables, clearAllTables empties them, and each of the four DAO accessors creates
 * its DAO lazily once and then hands the same instance to every caller. The schema version is 3,
 * and an identity hash stored in room_master_table lets Room tell on open whether the file matches
 * this schema.
 */
package co.belnevo.autosdk.data.room.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import co.belnevo.autosdk.data.room.dao.EventModelDAO;
import co.belnevo.autosdk.data.room.dao.EventModelDAO_Impl;
import co.belnevo.autosdk.data.room.dao.HealthDAO;
import co.belnevo.autosdk.data.room.dao.HealthDAO_Impl;
import co.belnevo.autosdk.data.room.dao.TripDAO;
import co.belnevo.autosdk.data.room.dao.TripDAO_Impl;
import co.belnevo.autosdk.data.room.dao.VehicleDAO;
import co.belnevo.autosdk.data.room.dao.VehicleDAO_Impl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AutoDatabase_Impl extends AutoDatabase {
  // Volatile, so a DAO assigned inside the synchronized block is seen fully built by threads that
  // read the field on the unlocked fast path.
  private volatile EventModelDAO _eventModelDAO;

  private volatile TripDAO _tripDAO;

  private volatile VehicleDAO _vehicleDAO;

  private volatile HealthDAO _healthDAO;

  // Builds the open helper Room uses to reach the file; its callback decides on open whether the
  // schema is created, migrated or validated.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 3 is compared with the version stored in the file; a difference runs migrations or,
    // where destructive fallback is allowed, dropAllTables followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // As in every table here, the primary key is an INTEGER AUTOINCREMENT column that may be
        // bound NULL on insert, and every other column is NOT NULL, so entity fields mapped to
        // them must never be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT, `version` INTEGER NOT NULL, `trip_id` TEXT NOT NULL, `driver_id` TEXT NOT NULL, `number` INTEGER NOT NULL, `total_meters` REAL NOT NULL, `speed` REAL NOT NULL, `mid_speed` REAL NOT NULL, `point_date` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `height` INTEGER NOT NULL, `course` REAL NOT NULL, `yaw` REAL NOT NULL, `roll` REAL NOT NULL, `pitch` REAL NOT NULL, `lateral` INTEGER NOT NULL, `acceleration` INTEGER NOT NULL, `deceleration` INTEGER NOT NULL, `established_index_a` INTEGER NOT NULL, `established_index_b` INTEGER NOT NULL, `tick_timestamp` INTEGER NOT NULL, `acceleration_X` REAL NOT NULL, `acceleration_Y` REAL NOT NULL, `acceleration_Z` REAL NOT NULL, `gyroscope_x` REAL NOT NULL, `gyroscope_y` REAL NOT NULL, `gyroscope_z` REAL NOT NULL, `acceleration_x_original` REAL NOT NULL, `acceleration_y_original` REAL NOT NULL, `acceleration_z_original` REAL NOT NULL, `gyroscope_x_original` REAL NOT NULL, `gyroscope_y_original` REAL NOT NULL, `gyroscope_z_original` REAL NOT NULL, `accuracy` REAL NOT NULL, `beacon_id` TEXT NOT NULL, `measured_power` INTEGER NOT NULL, `rssi` INTEGER NOT NULL, `ping` INTEGER NOT NULL, `screen_enabled` INTEGER NOT NULL, `device_blocked` TEXT NOT NULL, `vehicle_indicators` TEXT NOT NULL, `quantile` TEXT NOT NULL, `battery_level` REAL NOT NULL, `gps_level` INTEGER NOT NULL, `pressure` REAL NOT NULL, `veh_type` TEXT NOT NULL)");
        // The nine trips columns are the ones the trip DAO binds; uploaded, processed and
        // vehicle_tagged hold the 0 or 1 values it writes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trips` (`trip_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `processed` INTEGER NOT NULL, `vehicle_tagged` INTEGER NOT NULL)");
        // Three columns, matching the three values the vehicle DAO binds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `vehicle_name` TEXT NOT NULL, `mac_address` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `health` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` TEXT NOT NULL, `is_uploaded` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `sdk_status` INTEGER NOT NULL, `power_saver_status` INTEGER NOT NULL, `battery_optimization_status` INTEGER NOT NULL, `background_restriction_status` INTEGER NOT NULL, `location_permission_status` INTEGER NOT NULL, `activity_permission_status` INTEGER NOT NULL, `notification_permission_status` INTEGER NOT NULL, `airplane_mode_status` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key keeps a single hash row, overwriting any earlier
        // value.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21ba79187625654e4e7fe1bcb343fd16')");
      }

      // Used on destructive migration: drops all four tables, then tells each registered callback
      // through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `events`");
        db.execSQL("DROP TABLE IF EXISTS `trips`");
        db.execSQL("DROP TABLE IF EXISTS `vehicles`");
        db.execSQL("DROP TABLE IF EXISTS `health`");
        // The callback list is read into a local once, so the null check and the loop use the same
        // reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables are first created and passes the event to each registered callback.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open database is stored and the invalidation tracker is set up before callbacks run,
        // so a callback that queries or observes tables finds both ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table as found in the file with the columns the entities expect, in the
      // order events, trips, vehicles, health. The first mismatch returns an invalid result naming
      // the table and entity class with Expected and Found dumps, and later tables are not
      // checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Initial capacity 47 equals the number of columns in events.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(47);
        // In each Column the boolean is the NOT NULL flag and the int is the primary-key position:
        // event_id is nullable at position 1, and every other column is NOT NULL with 0.
        _columnsEvents.put("event_id", new TableInfo.Column("event_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("driver_id", new TableInfo.Column("driver_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("total_meters", new TableInfo.Column("total_meters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("mid_speed", new TableInfo.Column("mid_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("point_date", new TableInfo.Column("point_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("course", new TableInfo.Column("course", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("yaw", new TableInfo.Column("yaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("roll", new TableInfo.Column("roll", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("pitch", new TableInfo.Column("pitch", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("lateral", new TableInfo.Column("lateral", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("acceleration", new TableInfo.Column("acceleration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("deceleration", new TableInfo.Column("deceleration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("established_index_a", new TableInfo.Column("established_index_a", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("established_index_b", new TableInfo.Column("established_index_b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("tick_timestamp", new TableInfo.Column("tick_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("acceleration_X", new TableInfo.Column("acceleration_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("acceleration_Y", new TableInfo.Column("acceleration_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("acceleration_Z", new TableInfo.Column("acceleration_Z", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("gyroscope_x", new TableInfo.Column("gyroscope_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("gyroscope_y", new TableInfo.Column("gyroscope_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("gyroscope_z", new TableInfo.Column("gyroscope_z", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("acceleration_x_original", new TableInfo.Column("acceleration_x_original", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("acceleration_y_original", new TableInfo.Column("acceleration_y_original", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("acceleration_z_original", new TableInfo.Column("acceleration_z_original", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("gyroscope_x_original", new TableInfo.Column("gyroscope_x_original", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("gyroscope_y_original", new TableInfo.Column("gyroscope_y_original", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("gyroscope_z_original", new TableInfo.Column("gyroscope_z_original", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("beacon_id", new TableInfo.Column("beacon_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("measured_power", new TableInfo.Column("measured_power", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("ping", new TableInfo.Column("ping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("screen_enabled", new TableInfo.Column("screen_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("device_blocked", new TableInfo.Column("device_blocked", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("vehicle_indicators", new TableInfo.Column("vehicle_indicators", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("quantile", new TableInfo.Column("quantile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("battery_level", new TableInfo.Column("battery_level", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("gps_level", new TableInfo.Column("gps_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("pressure", new TableInfo.Column("pressure", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("veh_type", new TableInfo.Column("veh_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so a table in the file that has any would not
        // match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        // Reads the table's actual definition from the open database so it can be compared with
        // the expected one.
        final TableInfo _existingEvents = TableInfo.read(db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(co.belnevo.autosdk.data.room.entities.EventModel).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // Nine expected trips columns with trip_id as primary key, the same set the trip DAO reads
        // and writes.
        final HashMap<String, TableInfo.Column> _columnsTrips = new HashMap<String, TableInfo.Column>(9);
        _columnsTrips.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("processed", new TableInfo.Column("processed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("vehicle_tagged", new TableInfo.Column("vehicle_tagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrips = new TableInfo("trips", _columnsTrips, _foreignKeysTrips, _indicesTrips);
        final TableInfo _existingTrips = TableInfo.read(db, "trips");
        if (!_infoTrips.equals(_existingTrips)) {
          return new RoomOpenHelper.ValidationResult(false, "trips(co.belnevo.autosdk.data.room.entities.Trip).\n"
                  + " Expected:\n" + _infoTrips + "\n"
                  + " Found:\n" + _existingTrips);
        }
        // Three expected vehicles columns, id being the nullable primary key.
        final HashMap<String, TableInfo.Column> _columnsVehicles = new HashMap<String, TableInfo.Column>(3);
        _columnsVehicles.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("vehicle_name", new TableInfo.Column("vehicle_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicles = new TableInfo("vehicles", _columnsVehicles, _foreignKeysVehicles, _indicesVehicles);
        final TableInfo _existingVehicles = TableInfo.read(db, "vehicles");
        if (!_infoVehicles.equals(_existingVehicles)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicles(co.belnevo.autosdk.data.room.entities.Vehicle).\n"
                  + " Expected:\n" + _infoVehicles + "\n"
                  + " Found:\n" + _existingVehicles);
        }
        // Twelve expected health columns; every one except the id key is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsHealth = new HashMap<String, TableInfo.Column>(12);
        _columnsHealth.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("is_uploaded", new TableInfo.Column("is_uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("sdk_version", new TableInfo.Column("sdk_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("sdk_status", new TableInfo.Column("sdk_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("power_saver_status", new TableInfo.Column("power_saver_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("battery_optimization_status", new TableInfo.Column("battery_optimization_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("background_restriction_status", new TableInfo.Column("background_restriction_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("location_permission_status", new TableInfo.Column("location_permission_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("activity_permission_status", new TableInfo.Column("activity_permission_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("notification_permission_status", new TableInfo.Column("notification_permission_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealth.put("airplane_mode_status", new TableInfo.Column("airplane_mode_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealth = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHealth = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHealth = new TableInfo("health", _columnsHealth, _foreignKeysHealth, _indicesHealth);
        final TableInfo _existingHealth = TableInfo.read(db, "health");
        if (!_infoHealth.equals(_existingHealth)) {
          return new RoomOpenHelper.ValidationResult(false, "health(co.belnevo.autosdk.data.room.entities.Health).\n"
                  + " Expected:\n" + _infoHealth + "\n"
                  + " Found:\n" + _existingHealth);
        }
        // All four tables matched, so the schema is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21ba79187625654e4e7fe1bcb343fd16", "0c866019aff34879dc6cc4b2064a57ad");
    // Builds the SQLite helper configuration from the app context, the database name and the
    // RoomOpenHelper callback above, then asks the configured factory for the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks writes to the four tables so observers of queries on them can be told of changes; there
  // are no shadow tables or views, hence the empty maps.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events","trips","vehicles","health");
  }

  // Deletes every row in all four tables within one transaction, then compacts the file. It must
  // not be called on the main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase's own transaction methods rather than the raw database's, which
      // keeps Room's invalidation tracking in step with the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `trips`");
      _db.execSQL("DELETE FROM `vehicles`");
      _db.execSQL("DELETE FROM `health`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file, and VACUUM then shrinks the
      // file; SQLite refuses VACUUM inside a transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converters it needs, taken from each implementation's
  // static list; the trip and vehicle lists are empty.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventModelDAO.class, EventModelDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripDAO.class, TripDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDAO.class, VehicleDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(HealthDAO.class, HealthDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are defined; the returned list is empty whatever specs are passed in.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the unlocked read returns an existing DAO without taking the
  // lock, and the second check inside synchronized(this) makes sure that two threads arriving
  // together build only one EventModelDAO_Impl.
  @Override
  public EventModelDAO events() {
    if (_eventModelDAO != null) {
      return _eventModelDAO;
    } else {
      synchronized(this) {
        if(_eventModelDAO == null) {
          _eventModelDAO = new EventModelDAO_Impl(this);
        }
        return _eventModelDAO;
      }
    }
  }

  // Same double-checked pattern, so each database instance has exactly one TripDAO_Impl.
  @Override
  public TripDAO trips() {
    if (_tripDAO != null) {
      return _tripDAO;
    } else {
      synchronized(this) {
        if(_tripDAO == null) {
          _tripDAO = new TripDAO_Impl(this);
        }
        return _tripDAO;
      }
    }
  }

  // Same pattern for the single VehicleDAO_Impl of this database.
  @Override
  public VehicleDAO vehicles() {
    if (_vehicleDAO != null) {
      return _vehicleDAO;
    } else {
      synchronized(this) {
        if(_vehicleDAO == null) {
          _vehicleDAO = new VehicleDAO_Impl(this);
        }
        return _vehicleDAO;
      }
    }
  }

  // Same pattern for the single HealthDAO_Impl of this database.
  @Override
  public HealthDAO health() {
    if (_healthDAO != null) {
      return _healthDAO;
    } else {
      synchronized(this) {
        if(_healthDAO == null) {
          _healthDAO = new HealthDAO_Impl(this);
        }
        return _healthDAO;
      }
    }
  }
}
