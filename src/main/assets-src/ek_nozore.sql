-- Source of src/main/assets/ek_nozore.db, the root words of the Quran and the ayahs that use them.
-- Remake the file with: python3 build/make-quran-db.py (it also copies the ayahs of the sample,
-- with their rowids, from tafheemul_quran.db into the table alquran here).
-- ayahs lists the ayahs of a root as "row:word positions" joined by ";", where row is the ayah's
-- rowid less one and the positions count the ayah's words from 1; occurances is how often the
-- root occurs in them.
CREATE TABLE root_words (words TEXT, occurances TEXT, ayahs TEXT);
CREATE TABLE alquran (sura_id INTEGER, ayat_id INTEGER, arabic_text TEXT, bangla_trans TEXT);

INSERT INTO root_words (words, occurances, ayahs) VALUES
('ر ح م', '10', '0:3,4;2:1,2;6330:3,4;6335:3,4;6341:3,4'),
('ا ل ه', '8', '0:2;1:2;6330:2;6331:3;6332:1;6335:2;6341:2;6344:1'),
('ش ر ر', '5', '6337:2;6338:2;6339:2;6340:2;6345:2'),
('ن و س', '5', '6342:4;6343:2;6344:2;6346:5;6347:3'),
('ر ب ب', '3', '1:3;6336:3;6342:3'),
('ق و ل', '3', '6331:1;6336:1;6342:1'),
('ع و ذ', '2', '6336:2;6342:2'),
('م ل ك', '2', '3:1;6343:1'),
('ص ر ط', '2', '5:2;6:1'),
('و ل د', '2', '6333:2,4'),
('ح س د', '2', '6340:3,5'),
('ح م د', '1', '1:1'),
('ع ب د', '1', '4:2'),
('ه د ي', '1', '5:1'),
('خ ل ق', '1', '6337:4');
