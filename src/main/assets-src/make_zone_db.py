# Builds ../assets/zone.db from zone.sql (the zone database ZoneDataBaseHelper copies on first run).
import os, sqlite3
here = os.path.dirname(os.path.abspath(__file__))
out = os.path.join(here, '..', 'assets', 'zone.db')
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
with open(os.path.join(here, 'zone.sql'), encoding='utf-8') as f:
    db.executescript(f.read())
db.commit()
db.execute('VACUUM')
db.close()
