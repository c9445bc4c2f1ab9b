-- The English Tafheem database (tafheem_english.db) that the tafsir manager downloads: translation
-- and explanation of sura 1, each ayah a row.
CREATE TABLE english_table (surah_id INTEGER, ayah_id INTEGER, english_trans TEXT, english_expl TEXT);
INSERT INTO english_table VALUES
(1, 1, 'In the name of Allah, the Merciful, the Compassionate.', 'Every good deed is to be begun in the name of Allah.'),
(1, 2, 'Praise is only for Allah, the Lord of the entire universe.', 'All that is praiseworthy has its source in Allah, so praise is His due.'),
(1, 3, 'The Merciful, the Compassionate.', 'His mercy covers all that He has made.'),
(1, 4, 'The Master of the Day of Recompense.', 'On that day everyone will answer for his deeds.'),
(1, 5, 'You alone do we worship, and You alone do we turn to for help.', 'Worship means service and obedience, given to Allah alone.'),
(1, 6, 'Direct us on to the Straight Way.', 'This is the prayer to which the whole Quran is the answer.'),
(1, 7, 'The way of those whom You have favoured, who did not incur Your wrath, who are not astray.', 'The straight way is the way of the prophets and the righteous.');
