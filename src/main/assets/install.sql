-- Bundled catalog: one row per app; CL_TOP / CL_NEW give the rank in TOP / NEWS (NULL = not listed).
CREATE TABLE Catalog (
	ID INTEGER PRIMARY KEY AUTOINCREMENT,
	APKNAME TEXT,
	NAME TEXT,
	DESC TEXT,
	TYPE TEXT,
	PACKAGE TEXT,
	CL_TOP INTEGER,
	CL_NEW INTEGER,
	STATE INTEGER
);
INSERT INTO Catalog (APKNAME, NAME, DESC, TYPE, PACKAGE, CL_TOP, CL_NEW, STATE) VALUES ('OceanWaves', 'Ocean Waves', 'Waves rolling on a beach', 'LW', 'dorvino.livewallpaper', 2, NULL, 1);
INSERT INTO Catalog (APKNAME, NAME, DESC, TYPE, PACKAGE, CL_TOP, CL_NEW, STATE) VALUES ('Fireflies', 'Fireflies', 'Lights drifting at night', 'LW', 'dorvino.livewallpaper', 1, 2, 1);
INSERT INTO Catalog (APKNAME, NAME, DESC, TYPE, PACKAGE, CL_TOP, CL_NEW, STATE) VALUES ('RainDrops', 'Rain Drops', 'Rain running down the glass', 'LW', 'dorvino.livewallpaper', NULL, 1, 1);
INSERT INTO Catalog (APKNAME, NAME, DESC, TYPE, PACKAGE, CL_TOP, CL_NEW, STATE) VALUES ('SnowFall', 'Snow Fall', 'Snow over a quiet town', 'LW', 'dorvino.livewallpaper', NULL, NULL, 1);
