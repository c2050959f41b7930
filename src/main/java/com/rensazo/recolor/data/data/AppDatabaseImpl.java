/*
 * Implements the app database over one SQL driver. It keeps the column adapters it is given and
 * builds one query object per table, all sharing this transacter and that driver, and returns them
 * from its getters. Its nested schema creates the version 3 tables and indexes on a fresh
 * database, and upgrades older ones step by step.
 */
package com.rensazo.recolor.data.data;

import unnamed.AppDatabase;
import unnamed.ColoredPictureEntity;
import unnamed.Config3dEntity;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LibraryItemEntity;
import unnamed.LibraryItemResources;
import unnamed.PictureUnlockEntityAdapter;
import unnamed.PublishedPictureEntity;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.TransacterImpl;

final class AppDatabaseImpl extends TransacterImpl implements AppDatabase {
    /**
     * Column adapters map stored column values to the entity types. They are kept only so code
     * holding this database can fetch them through the getters below.
     */
    private final ColoredPictureEntity.Adapter coloredPictureAdapter;
    private final Config3dEntity.Adapter config3dAdapter;
    private final LibraryItemEntity.Adapter libraryItemAdapter;
    private final LibraryItemResources.ColumnAdapters libraryItemResourcesAdapter;
    private final PictureUnlockEntityAdapter pictureUnlockAdapter;
    private final PublishedPictureEntity.Adapter publishedPictureAdapter;
    /**
     * There is one query object per table plus the sync queries. Each is built once in the
     * constructor, and the same instance is returned on every call.
     */
    private final AdViewEntityQueriesImpl adViewQueries;
    private final ColoredPictureEntityQueriesImpl coloredPictureQueries;
    private final Config3dEntityQueriesImpl config3dQueries;
    private final InterstitialAdViewEntityQueriesImpl interstitialAdViewQueries;
    private final LibraryItemEntityQueriesImpl libraryItemQueries;
    private final LibraryItemResourcesEntityQueriesImpl libraryItemResourcesQueries;
    private final PictureUnlockEntityQueriesImpl pictureUnlockQueries;
    private final PublishedPictureEntityQueriesImpl publishedPictureQueries;
    private final ShareEntityQueriesImpl shareQueries;
    private final SyncQueriesImpl syncQueries;

    public AppDatabaseImpl(SqlDriver driver, ColoredPictureEntity.Adapter coloredPictureEntityAdapter, Config3dEntity.Adapter config3dEntityAdapter, LibraryItemEntity.Adapter libraryItemEntityAdapter, LibraryItemResources.ColumnAdapters libraryItemResourcesEntityAdapter, PictureUnlockEntityAdapter pictureUnlockEntityAdapter, PublishedPictureEntity.Adapter publishedPictureEntityAdapter) {
        // Passes the driver to TransacterImpl, which runs this database's transactions on it;
        // every query object below gets the same driver.
        super(driver);
        Intrinsics.checkNotNullParameter(driver, "driver");
        Intrinsics.checkNotNullParameter(coloredPictureEntityAdapter, "coloredPictureEntityAdapter");
        Intrinsics.checkNotNullParameter(config3dEntityAdapter, "config3dEntityAdapter");
        Intrinsics.checkNotNullParameter(libraryItemEntityAdapter, "libraryItemEntityAdapter");
        Intrinsics.checkNotNullParameter(libraryItemResourcesEntityAdapter, "libraryItemResourcesEntityAdapter");
        Intrinsics.checkNotNullParameter(pictureUnlockEntityAdapter, "pictureUnlockEntityAdapter");
        Intrinsics.checkNotNullParameter(publishedPictureEntityAdapter, "publishedPictureEntityAdapter");
        // Adapters are assigned before any query object is built. A query object that reads them
        // through this reference during its own construction already sees them, while the query
        // fields not yet assigned are still null.
        this.coloredPictureAdapter = coloredPictureEntityAdapter;
        this.config3dAdapter = config3dEntityAdapter;
        this.libraryItemAdapter = libraryItemEntityAdapter;
        this.libraryItemResourcesAdapter = libraryItemResourcesEntityAdapter;
        this.pictureUnlockAdapter = pictureUnlockEntityAdapter;
        this.publishedPictureAdapter = publishedPictureEntityAdapter;
        // Each query object receives this database and the same driver, so all of them run their
        // statements through that driver and share this transacter.
        this.adViewQueries = new AdViewEntityQueriesImpl(this, driver);
        this.coloredPictureQueries = new ColoredPictureEntityQueriesImpl(this, driver);
        this.config3dQueries = new Config3dEntityQueriesImpl(this, driver);
        this.interstitialAdViewQueries = new InterstitialAdViewEntityQueriesImpl(this, driver);
        this.libraryItemQueries = new LibraryItemEntityQueriesImpl(this, driver);
        this.libraryItemResourcesQueries = new LibraryItemResourcesEntityQueriesImpl(this, driver);
        this.pictureUnlockQueries = new PictureUnlockEntityQueriesImpl(this, driver);
        this.publishedPictureQueries = new PublishedPictureEntityQueriesImpl(this, driver);
        this.shareQueries = new ShareEntityQueriesImpl(this, driver);
        this.syncQueries = new SyncQueriesImpl(this, driver);
    }

    @Override
    public AdViewEntityQueriesImpl getAdViewEntityQueries() {
        // Getters hand out the instance created in the constructor, never a new one, so all
        // callers share one query object per table.
        return this.adViewQueries;
    }

    public final ColoredPictureEntity.Adapter getColoredPictureAdapter() {
        return this.coloredPictureAdapter;
    }

    @Override
    public ColoredPictureEntityQueriesImpl getColoredPictureEntityQueries() {
        return this.coloredPictureQueries;
    }

    public final Config3dEntity.Adapter getConfig3dAdapter() {
        return this.config3dAdapter;
    }

    @Override
    public Config3dEntityQueriesImpl getConfig3dEntityQueries() {
        return this.config3dQueries;
    }

    @Override
    public InterstitialAdViewEntityQueriesImpl getInterstitialAdViewEntityQueries() {
        return this.interstitialAdViewQueries;
    }

    public final LibraryItemEntity.Adapter getLibraryItemAdapter() {
        return this.libraryItemAdapter;
    }

    @Override
    public LibraryItemEntityQueriesImpl getLibraryItemEntityQueries() {
        return this.libraryItemQueries;
    }

    public final LibraryItemResources.ColumnAdapters getLibraryItemResourcesAdapter() {
        return this.libraryItemResourcesAdapter;
    }

    @Override
    public LibraryItemResourcesEntityQueriesImpl getLibraryItemResourcesEntityQueries() {
        return this.libraryItemResourcesQueries;
    }

    public final PictureUnlockEntityAdapter getPictureUnlockAdapter() {
        return this.pictureUnlockAdapter;
    }

    @Override
    public PictureUnlockEntityQueriesImpl getPictureUnlockEntityQueries() {
        return this.pictureUnlockQueries;
    }

    public final PublishedPictureEntity.Adapter getPublishedPictureAdapter() {
        return this.publishedPictureAdapter;
    }

    @Override
    public PublishedPictureEntityQueriesImpl getPublishedPictureEntityQueries() {
        return this.publishedPictureQueries;
    }

    @Override
    public ShareEntityQueriesImpl getShareEntityQueries() {
        return this.shareQueries;
    }

    @Override
    public SyncQueriesImpl getSyncQueries() {
        return this.syncQueries;
    }

    /**
     * Schema is a stateless singleton reached through instance. Its version tells the driver
     * whether to run create or migrate, and with which version numbers.
     */
    public static final class Schema implements SqlDriver.Schema {
        public static final Schema instance;

        private Schema() {
        }

        @Override
        public int getVersion() {
            // Raising this number needs a matching block in migrate and an updated create, so that
            // fresh and upgraded databases end with the same tables.
            return 3;
        }

        @Override
        public void create(SqlDriver driver) {
            // Each statement runs with no cache identifier, zero parameters and no binder, because
            // it is a fixed DDL string executed once.
            Intrinsics.checkNotNullParameter(driver, "driver");
            // The flag columns such as isFree, is3d and isScan are stored as INTEGER. isDeleted
            // defaults to 0, so inserts may omit it. itemName is the key that config3dEntity and
            // libraryItemResourcesEntity point at.
            driver.execute(null, "CREATE TABLE libraryItemEntity(\n  itemName          TEXT PRIMARY KEY,\n  isDeleted         INTEGER         NOT NULL DEFAULT 0,\n  thumbnailPath     TEXT     NOT NULL,\n  isFree            INTEGER         NOT NULL,\n  is3d              INTEGER         NOT NULL,\n  isScan            INTEGER         NOT NULL,\n  publishDateMillis INTEGER            NOT NULL\n)", 0, null);
            // Holds one row per 3D item, keyed by the same itemName. Each row has shading factors,
            // four integer flags, ambient lighting, and three lights that each have a direction,
            // LSub and LPow values, and an RGB color.
            driver.execute(null, "CREATE TABLE config3dEntity(\n  itemName                  TEXT\n    PRIMARY KEY REFERENCES libraryItemEntity(itemName),\n\n  specularPow               REAL           NOT NULL,\n  specularMul               REAL           NOT NULL,\n  normalStrength            REAL           NOT NULL,\n  mirrorPow                 REAL           NOT NULL,\n  mirrorMul                 REAL           NOT NULL,\n  offsetY                   REAL           NOT NULL,\n  ambientLight              REAL           NOT NULL,\n  defaultRotationAngle      REAL           NOT NULL,\n  defaultScaling            REAL           NOT NULL,\n\n  calculateNormals          INTEGER         NOT NULL,\n  flipV                     INTEGER         NOT NULL,\n  wrapU                     INTEGER         NOT NULL,\n  noAo                      INTEGER         NOT NULL,\n\n  lightingAmbientR          REAL           NOT NULL,\n  lightingAmbientG          REAL           NOT NULL,\n  lightingAmbientB          REAL           NOT NULL,\n  lightingAmbientDiffuseMul REAL           NOT NULL,\n\n  lightingLight1DirX        REAL           NOT NULL,\n  lightingLight1DirY        REAL           NOT NULL,\n  lightingLight1DirZ        REAL           NOT NULL,\n  lightingLight1LSub        REAL           NOT NULL,\n  lightingLight1LPow        REAL           NOT NULL,\n  lightingLight1ColorR      REAL           NOT NULL,\n  lightingLight1ColorG      REAL           NOT NULL,\n  lightingLight1ColorB      REAL           NOT NULL,\n\n  lightingLight2DirX        REAL           NOT NULL,\n  lightingLight2DirY        REAL           NOT NULL,\n  lightingLight2DirZ        REAL           NOT NULL,\n  lightingLight2LSub        REAL           NOT NULL,\n  lightingLight2LPow        REAL           NOT NULL,\n  lightingLight2ColorR      REAL           NOT NULL,\n  lightingLight2ColorG      REAL           NOT NULL,\n  lightingLight2ColorB      REAL           NOT NULL,\n\n  lightingLight3DirX        REAL           NOT NULL,\n  lightingLight3DirY        REAL           NOT NULL,\n  lightingLight3DirZ        REAL           NOT NULL,\n  lightingLight3LSub        REAL           NOT NULL,\n  lightingLight3LPow        REAL           NOT NULL,\n  lightingLight3ColorR      REAL           NOT NULL,\n  lightingLight3ColorG      REAL           NOT NULL,\n  lightingLight3ColorB      REAL           NOT NULL\n)", 0, null);
            // The reference to coloredPictureEntity, which is created further down, is accepted
            // because SQLite checks foreign keys only when rows are written, not when the table is
            // created. publishedTimestamp defaults to 0.
            driver.execute(null, "CREATE TABLE publishedPictureEntity(\n  postId             TEXT           PRIMARY KEY,\n  coloredPictureId   INTEGER NOT NULL REFERENCES coloredPictureEntity(id),\n  publishedTimestamp INTEGER NOT NULL DEFAULT 0\n)", 0, null);
            // The default stores the current time in milliseconds by appending three zeros to the
            // seconds count. At 12 seconds past the epoch, strftime yields "12000", which is cast
            // to 12000, so values never carry a sub-second part.
            driver.execute(null, "CREATE TABLE adViewEntity(\n  timestampMillis INTEGER NOT NULL DEFAULT (CAST(strftime('%s000', 'now') AS INTEGER))\n)", 0, null);
            // id autoincrements and is what publishedPictureEntity.coloredPictureId refers to.
            // uuid is a BLOB that must be unique, so inserting a second row with the same uuid
            // fails. modifiedMillis uses the same millisecond default.
            driver.execute(null, "CREATE TABLE coloredPictureEntity(\n  id              INTEGER PRIMARY KEY AUTOINCREMENT,\n  uuid            BLOB                        NOT NULL UNIQUE,\n  isDeleted       INTEGER          NOT NULL DEFAULT 0,\n  itemName        TEXT  NOT NULL,\n  isScan          INTEGER          NOT NULL,\n  timestampMillis INTEGER             NOT NULL,\n\n  modifiedMillis  INTEGER             NOT NULL\n    DEFAULT (CAST(strftime('%s000', 'now') AS INTEGER)),\n\n  isFinished      INTEGER          NOT NULL,\n  documentPath    TEXT         NOT NULL,\n  thumbnailPath   TEXT         NOT NULL,\n  category        TEXT,\n  appliedEffect   TEXT,\n  appliedFilter   TEXT,\n  appliedOutline  TEXT\n)", 0, null);
            // Matches the table that migrate adds when upgrading from version 1, so both paths end
            // with the same column and default.
            driver.execute(null, "CREATE TABLE interstitialAdViewEntity(\n    timestampMillis INTEGER             NOT NULL\n      DEFAULT (CAST(strftime('%s000', 'now') AS INTEGER))\n)", 0, null);
            // itemName is the primary key, so there is at most one unlock row per item, and a
            // plain second insert for the same item fails.
            driver.execute(null, "CREATE TABLE pictureUnlockEntity(\n  itemName        TEXT     PRIMARY KEY,\n  method          TEXT NOT NULL,\n\n  timestampMillis INTEGER                NOT NULL\n    DEFAULT (CAST(strftime('%s000', 'now') AS INTEGER))\n)", 0, null);
            driver.execute(null, "CREATE TABLE shareEntity(\n  timestampMillis INTEGER NOT NULL DEFAULT (CAST(strftime('%s000', 'now') AS INTEGER))\n)", 0, null);
            // Holds resource file paths per library item. indexPath and artPath are required, and
            // the other paths may be null.
            driver.execute(null, "CREATE TABLE libraryItemResourcesEntity(\n  itemName          TEXT PRIMARY KEY REFERENCES libraryItemEntity(itemName),\n  isDeleted         INTEGER         NOT NULL DEFAULT 0,\n  indexPath         TEXT     NOT NULL,\n  index2Path        TEXT,\n  artPath           TEXT     NOT NULL,\n  tobjPath          TEXT,\n  normalMapPath     TEXT,\n  controlMapPath    TEXT,\n  envMapPath        TEXT,\n  skyBackgroundPath TEXT,\n  isScan            INTEGER         NOT NULL\n)", 0, null);
            driver.execute(null, "CREATE INDEX adViewEntity_timestampMillis ON adViewEntity(timestampMillis)", 0, null);
            // Lets rows for one itemName be read newest first straight from the index.
            driver.execute(null, "CREATE INDEX coloredPicture_itemName ON coloredPictureEntity(itemName, timestampMillis DESC)", 0, null);
            driver.execute(null, "CREATE INDEX coloredPicture_uuid ON coloredPictureEntity(uuid)", 0, null);
            driver.execute(null, "CREATE INDEX interstitialAdViewEntity_timestampMillis ON interstitialAdViewEntity(timestampMillis)", 0, null);
            driver.execute(null, "CREATE INDEX shareEntity_timestampMillis ON shareEntity(timestampMillis)", 0, null);
        }

        @Override
        public void migrate(SqlDriver driver, int oldVersion, int newVersion) {
            Intrinsics.checkNotNullParameter(driver, "driver");
            // Each block runs when the upgrade crosses its version, in ascending order. From 1 to
            // 3 both blocks run, from 2 to 3 only the ALTER runs, and a database already at 3 runs
            // neither.
            if (oldVersion <= 1 && newVersion > 1) {
                driver.execute(null, "CREATE TABLE interstitialAdViewEntity(\n  timestampMillis INTEGER NOT NULL\n    DEFAULT (CAST(strftime('%s000', 'now') AS INTEGER))\n)", 0, null);
                driver.execute(null, "CREATE INDEX interstitialAdViewEntity_timestampMillis ON interstitialAdViewEntity(timestampMillis)", 0, null);
            }

            if (oldVersion <= 2 && newVersion > 2) {
                // Existing rows receive 0 for the new column. SQLite allows adding a NOT NULL
                // column only when it has a non-null default, so the DEFAULT is required here.
                driver.execute(null, "ALTER TABLE publishedPictureEntity ADD COLUMN publishedTimestamp INTEGER NOT NULL DEFAULT 0", 0, null);
            }

        }

        static {
            // Built once when the class loads; the private constructor keeps this the only
            // instance.
            Schema schema = new Schema();
            instance = schema;
        }
    }
}
