-- Content of the database asset database/DBv105.rsd; the build makes the file with sqlite3.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

-- Towns; naziv_sort gives the order of the town list, xml7dana the town's forecast file.
CREATE TABLE gradovi (_id INTEGER PRIMARY KEY, naziv TEXT, naziv_sort INTEGER, xml7dana TEXT);
INSERT INTO gradovi VALUES (1, 'Zagreb', 7, 'zagreb.xml');
INSERT INTO gradovi VALUES (2, 'Split', 5, 'split.xml');
INSERT INTO gradovi VALUES (3, 'Rijeka', 4, 'rijeka.xml');
INSERT INTO gradovi VALUES (4, 'Osijek', 3, 'osijek.xml');
INSERT INTO gradovi VALUES (5, 'Šibenik', 6, 'sibenik.xml');
INSERT INTO gradovi VALUES (6, 'Čakovec', 2, 'cakovec.xml');
INSERT INTO gradovi VALUES (7, 'Bjelovar', 1, 'bjelovar.xml');

-- Forecast symbols (iz) to icons 1-12 (u): two symbols an icon.
CREATE TABLE ikon_mapiranja (iz INTEGER, u INTEGER);
INSERT INTO ikon_mapiranja VALUES (1, 1), (2, 1), (3, 2), (4, 2), (5, 3), (6, 3), (7, 4), (8, 4),
  (9, 5), (10, 5), (11, 6), (12, 6), (13, 7), (14, 7), (15, 8), (16, 8), (17, 9), (18, 9),
  (19, 10), (20, 10), (21, 11), (22, 11), (23, 12), (24, 12);

-- Advice by icon and mean temperature, min_temp <= t < max_temp; icon 999 is the unknown symbol.
CREATE TABLE savjeti (_id INTEGER PRIMARY KEY, tekst TEXT, icon_id INTEGER, min_temp INTEGER, max_temp INTEGER);
INSERT INTO savjeti (tekst, icon_id, min_temp, max_temp) VALUES
  ('Vedro i hladno: prošetajte na suncu, a toplu odjeću ne zaboravite.', 1, -60, 8),
  ('Sunce i hladnoća: topli čaj s medom i limunom jača otpornost.', 1, -60, 8),
  ('Sunčan dan: pola sata hoda na svježem zraku jača imunitet.', 1, 8, 18),
  ('Vruće i sunčano: pijte puno vode i jedite svježe voće.', 1, 18, 60),
  ('Pretežno vedro i hladno: odjenite se slojevito i jedite citruse.', 2, -60, 8),
  ('Pretežno vedro: dobar dan za vožnju biciklom.', 2, 8, 18),
  ('Toplo uz malo oblaka: lagana hrana i dovoljno tekućine.', 2, 18, 60),
  ('Oblaci i hladnoća: juha od povrća grije i jača tijelo.', 3, -60, 8),
  ('Umjereno oblačno: kratka šetnja prije posla razbuđuje.', 3, 8, 18),
  ('Toplo i oblačno: salata i jogurt za lagan dan.', 3, 18, 60),
  ('Oblačno i hladno: spavajte dovoljno, san čuva imunitet.', 4, -60, 8),
  ('Oblačan dan: vitamin D iz ribe nadoknadit će sunce.', 4, 8, 18),
  ('Oblačno i sparno: izbjegavajte teška jela.', 4, 18, 60),
  ('Magla i hladnoća: ostanite u toplom i provjetrite stan.', 5, -60, 8),
  ('Magla: pokrijte usta šalom i dišite na nos.', 5, 8, 18),
  ('Topla magla: pijte vodu i odmarajte se.', 5, 18, 60),
  ('Hladna kiša: kišobran, suhe čarape i topli napitak.', 6, -60, 8),
  ('Slaba kiša ne mora pokvariti dan: obucite nepromočivu jaknu i prošećite, a kad se vratite kući, popijte čaj od šipka i pojedite šaku oraha za zdrav imunitet.', 6, 8, 18),
  ('Topla kiša: presvucite mokru odjeću čim stignete kući.', 6, 18, 60),
  ('Kiša i hladnoća: češnjak i luk u jelu čuvaju od prehlade.', 7, -60, 8),
  ('Kišni dan: vježbajte kod kuće i jedite kiselo zelje.', 7, 8, 18),
  ('Topla kiša: provjetravajte prostorije i pijte vodu.', 7, 18, 60),
  ('Pljusak i hladnoća: ostanite na suhom i toplom.', 8, -60, 8),
  ('Pljuskovi: ponesite kišobran i rezervnu odjeću.', 8, 8, 18),
  ('Ljetni pljusak: sklonite se i nadoknadite tekućinu.', 8, 18, 60),
  ('Susnježica: tople cipele i vruća juha.', 9, -60, 8),
  ('Susnježica: mokre noge hlade tijelo, čuvajte ih suhima.', 9, 8, 18),
  ('Neobično toplo uz susnježicu: odjenite se slojevito.', 9, 18, 60),
  ('Snijeg: sanjkanje na svježem zraku jača otpornost.', 10, -60, 8),
  ('Snijeg se topi: suhe noge i topli napitci.', 10, 8, 18),
  ('Snijeg i toplina: pazite na nagle promjene temperature.', 10, 18, 60),
  ('Bura i hladnoća: kapa i šal su obavezni.', 11, -60, 8),
  ('Vjetrovito: zaštitite grlo i pijte topli čaj.', 11, 8, 18),
  ('Topli vjetar: pijte vodu i zaštitite kožu.', 11, 18, 60),
  ('Mraz: jedite kupus, papriku i naranče za vitamin C.', 12, -60, 8),
  ('Jutarnji mraz: zagrijte se prije izlaska.', 12, 8, 18),
  ('Toplo nakon mraza: odjenite se slojevito.', 12, 18, 60),
  ('Hladno: jedite sezonsko voće i povrće.', 999, -60, 8),
  ('Ugodno vrijeme: krećite se i odmarajte dovoljno.', 999, 8, 18),
  ('Toplo: pijte vodu i izbjegavajte podnevno sunce.', 999, 18, 60);

-- Saved state; cityId is the last chosen town, -1 for none.
CREATE TABLE params (param_name TEXT, param_value TEXT);
INSERT INTO params VALUES ('cityId', '-1');
