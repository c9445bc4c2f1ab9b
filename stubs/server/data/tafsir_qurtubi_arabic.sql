-- An Arabic tafsir that the tafsir manager downloads into MoreTafseers (qurtubiArabic.db): the
-- explanation of sura 1, one or more rows an ayah, which the app joins.
CREATE TABLE database_table (surah_id INTEGER, ayah_id INTEGER, trans_text TEXT, expl_text TEXT);
INSERT INTO database_table VALUES
(1, 1, NULL, 'البسملة آية من الفاتحة عند جماعة من العلماء.'),
(1, 1, NULL, 'ويستحب ذكر اسم الله عند ابتداء كل أمر ذي بال.'),
(1, 2, NULL, 'الحمد هو الثناء على الله بصفاته الحسنى.'),
(1, 3, NULL, 'الرحمن الرحيم اسمان مشتقان من الرحمة.'),
(1, 4, NULL, 'يوم الدين هو يوم الجزاء والحساب.'),
(1, 5, NULL, 'قدم المفعول لإفادة الحصر: لا نعبد إلا إياك.'),
(1, 6, NULL, 'الصراط المستقيم هو الطريق الواضح الذي لا اعوجاج فيه.'),
(1, 7, NULL, 'المنعم عليهم هم المذكورون في سورة النساء.');
