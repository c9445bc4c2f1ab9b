#!/usr/bin/env python3
"""Makes src/main/assets/tafheemul_quran.db from its source, src/main/assets-src/tafheemul_quran.sql."""
import os
import sqlite3

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
source = os.path.join(root, "src/main/assets-src/tafheemul_quran.sql")
target = os.path.join(root, "src/main/assets/tafheemul_quran.db")

if os.path.exists(target):
    os.remove(target)
db = sqlite3.connect(target)
with open(source, encoding="utf-8") as sql:
    db.executescript(sql.read())
# Screens read bywords by rowid and by _id alike.
assert db.execute("SELECT count(*) FROM bywords WHERE rowid != _id").fetchone()[0] == 0
assert db.execute("SELECT count(*) FROM surah_name").fetchone()[0] == 114
db.commit()
db.close()

# ek_nozore.db: the root words from their source, and the sample's ayahs with the rowids they have
# in tafheemul_quran.db.
source = os.path.join(root, "src/main/assets-src/ek_nozore.sql")
quran = target
target = os.path.join(root, "src/main/assets/ek_nozore.db")
if os.path.exists(target):
    os.remove(target)
db = sqlite3.connect(target)
with open(source, encoding="utf-8") as sql:
    db.executescript(sql.read())
db.execute("ATTACH DATABASE ? AS quran", (quran,))
db.execute("INSERT INTO alquran (rowid, sura_id, ayat_id, arabic_text, bangla_trans)"
           " SELECT rowid, sura_id, ayat_id, arabic_text, bangla_trans FROM quran.alquran")
db.commit()
db.execute("DETACH DATABASE quran")
db.close()
