#!/usr/bin/env python3
"""Makes the stub Drive's databases (data/drive-databases.tsv) from their SQL sources into a folder.

Usage: make-databases.py <data folder> <output folder>. A database smaller than the size that the
app checks for is grown with free pages (a table filled and dropped), so that its tables stay those
of the source."""
import os
import sqlite3
import sys

data, out = sys.argv[1], sys.argv[2]
with open(os.path.join(data, "drive-databases.tsv"), encoding="utf-8") as listing:
    for line in listing:
        if not line.strip() or line.startswith("#"):
            continue
        _, name, source, smallest = line.rstrip("\n").split("\t")
        target = os.path.join(out, name)
        if os.path.exists(target):
            os.remove(target)
        db = sqlite3.connect(target)
        with open(os.path.join(data, source), encoding="utf-8") as sql:
            db.executescript(sql.read())
        db.commit()
        missing = int(smallest) - os.path.getsize(target)
        if missing > 0:
            db.execute("CREATE TABLE padding (fill BLOB)")
            db.execute("INSERT INTO padding VALUES (zeroblob(?))", (missing + 65536,))
            db.commit()
            db.execute("DROP TABLE padding")
            db.commit()
        db.close()
        assert os.path.getsize(target) > int(smallest), name
