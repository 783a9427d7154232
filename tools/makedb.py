#!/usr/bin/env python3
"""Writes src/main/assets/hygrometer.db: the table hygrometer (dry, gap, humidity, dewpoint) for
every pair of Item.dry (0.0 to 40.0 by 1.0) and Item.gap (0.0 to 10.0 by 0.5).
Psychrometer equation: e = es(wet) - A * P * (dry - wet), wet = dry - gap, with the Magnus
formula es(t) = 6.112 * exp(17.62 t / (243.12 + t)) hPa (over water), the psychrometer constant
A = 0.000662 per °C and the standard pressure P = 1013.25 hPa. Humidity is 100 * e / es(dry) in %,
the dew point the Magnus formula solved for e, both rounded to whole numbers. A pair whose e comes
out at zero or below has no row. Run from the project root: python3 tools/makedb.py"""
import math, os, sqlite3

A, P = 0.000662, 1013.25
path = "src/main/assets/hygrometer.db"

def es(t):
    return 6.112 * math.exp(17.62 * t / (243.12 + t))

if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE hygrometer (dry REAL, gap REAL, humidity INTEGER, dewpoint INTEGER)")
for dry in range(0, 41):
    for gap in (g / 2 for g in range(0, 21)):
        e = es(dry - gap) - A * P * gap
        if e <= 0:
            continue
        x = math.log(e / 6.112)
        db.execute("INSERT INTO hygrometer VALUES (?, ?, ?, ?)",
                   (float(dry), gap, round(100 * e / es(dry)), round(243.12 * x / (17.62 - x))))
db.commit()
db.close()
