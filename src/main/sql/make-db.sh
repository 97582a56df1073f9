#!/bin/sh
# Writes src/main/res/raw/englishwordsdb (the database DatabaseOpenHelper copies on first start)
# from schema.sql (version 90) and vocabulary.sql, then checks it: a copy migrated with
# res/raw/migration91..97 (as Migrations runs them: one statement per line) must have exactly the
# columns the DAOs bind, in their order, and hold the words WordFixtures asks for.
# Needs python3 only. Run from anywhere.
set -e
cd "$(dirname "$0")/.."
python3 - <<'PY'
import glob, os, re, sqlite3
out = 'res/raw/englishwordsdb'
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript(open('sql/schema.sql', encoding='utf-8').read())
db.executescript('BEGIN;' + open('sql/vocabulary.sql', encoding='utf-8').read() + 'COMMIT;')
db.execute('VACUUM')
db.close()

check = sqlite3.connect(':memory:')
sqlite3.connect(out).backup(check)
for version in range(91, 98):
    for line in open('res/raw/migration%d' % version, encoding='utf-8'):
        if line.strip():
            check.execute(line)
for dao in glob.glob('java/ru/prideren/data/entities/db/*Dao.java'):
    src = open(dao, encoding='utf-8').read()
    table = re.search(r'TABLENAME = "(\w+)"', src).group(1)
    if table in ('AUDIO', 'WORD_AUDIO'):
        continue  # DAOs of another app version, not registered in DaoMaster
    wanted = re.findall(r'new (?:\S*\.)?Property\(\d+, [^,]+, "\w+", \w+, "(\w+)"\)', src)
    have = [row[1] for row in check.execute('PRAGMA table_info("%s")' % table)]
    if have != wanted:
        raise SystemExit('%s: database has %s, %s binds %s' % (table, have, os.path.basename(dao), wanted))
fixtures = open('java/app/vocabulary/WordFixtures.java', encoding='utf-8').read()
for where in re.findall(r'queryRaw\(" (WHERE .*?)"', fixtures):
    if not check.execute('SELECT COUNT(*) FROM WORD ' + where).fetchone()[0]:
        raise SystemExit('WordFixtures finds no word: ' + where)
print('%s: %d bytes, %d words, %d categories' % (out, os.path.getsize(out),
      check.execute('SELECT COUNT(*) FROM WORD').fetchone()[0],
      check.execute('SELECT COUNT(*) FROM CATEGORY').fetchone()[0]))
PY
