-- Source of src/main/assets/hadith_volume.db, the list of hadith volumes that HadisStartVolume shows.
-- Remake the file with: sqlite3 src/main/assets/hadith_volume.db < src/main/assets-src/hadith_volume.sql
-- A row's place in the list is also its place in HadisStartVolume's Drive ids. size_in_mb is the size
-- in megabytes under which a downloaded volume counts as broken.
CREATE TABLE volumes (volume_id INTEGER, volume_name TEXT, messages TEXT, author_name TEXT, volumeDbName TEXT, size_in_mb TEXT);
INSERT INTO volumes VALUES
(101, 'সহিহ বুখারী', '৭৫৬৩', 'ইমাম বুখারী', 'bukhari', '0.1'),
(102, 'সহিহ মুসলিম', '৭৪৭০', 'ইমাম মুসলিম', 'muslim', '0.1');
