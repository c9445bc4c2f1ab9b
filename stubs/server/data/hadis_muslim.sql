-- The hadith volume Sahih Muslim (muslim.db) that HadisStartVolume downloads, laid out as
-- hadis_bukhari.sql.
CREATE TABLE divisions (division_id INTEGER, volume_id INTEGER, division_heading TEXT, division_head_count TEXT, messages_bounds TEXT);
CREATE TABLE branches (branch_id INTEGER, branch TEXT, heading TEXT, heading_prologue TEXT);
CREATE TABLE messages_bengali (message_unique_id INTEGER, volume_id INTEGER, division_id INTEGER, branch_id INTEGER,
                               describer TEXT, message_bengali TEXT, message_arabic TEXT, message_arabic_search TEXT,
                               msg_number_by_volume INTEGER, justify_id INTEGER);
CREATE VIEW m AS SELECT * FROM messages_bengali;
INSERT INTO divisions VALUES
(1, 102, 'ঈমান', '১', '৫৫'),
(2, 102, 'সদ্ব্যবহার ও আত্মীয়তা', '১', '২৫৬৪');
INSERT INTO branches VALUES
(1, 'অধ্যায় ১', 'দ্বীন হলো কল্যাণ কামনা', ''),
(2, 'অধ্যায় ২', 'অন্তর ও আমলের মূল্য', '');
INSERT INTO messages_bengali VALUES
(20055, 102, 1, 1, 'তামীম আদ-দারী (রাঃ)', 'দ্বীন হলো কল্যাণ কামনা।',
 'الدِّينُ النَّصِيحَةُ', 'الدين النصيحة', 55, 2),
(22564, 102, 2, 2, 'আবু হুরায়রা (রাঃ)',
 'আল্লাহ তোমাদের চেহারা ও সম্পদের দিকে তাকান না, বরং তোমাদের অন্তর ও আমলের দিকে তাকান।',
 'إِنَّ اللَّهَ لاَ يَنْظُرُ إِلَى صُوَرِكُمْ وَأَمْوَالِكُمْ وَلَكِنْ يَنْظُرُ إِلَى قُلُوبِكُمْ وَأَعْمَالِكُمْ', 'ان الله لا ينظر الى صوركم واموالكم ولكن ينظر الى قلوبكم واعمالكم', 2564, 2);
