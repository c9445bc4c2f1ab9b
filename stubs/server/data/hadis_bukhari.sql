-- The hadith volume Sahih Bukhari (bukhari.db) that HadisStartVolume downloads: its divisions,
-- branches and some of its hadiths. m is the list the reader reads, messages_bengali the same rows
-- by their unique id.
CREATE TABLE divisions (division_id INTEGER, volume_id INTEGER, division_heading TEXT, division_head_count TEXT, messages_bounds TEXT);
CREATE TABLE branches (branch_id INTEGER, branch TEXT, heading TEXT, heading_prologue TEXT);
CREATE TABLE messages_bengali (message_unique_id INTEGER, volume_id INTEGER, division_id INTEGER, branch_id INTEGER,
                               describer TEXT, message_bengali TEXT, message_arabic TEXT, message_arabic_search TEXT,
                               msg_number_by_volume INTEGER, justify_id INTEGER);
CREATE VIEW m AS SELECT * FROM messages_bengali;
INSERT INTO divisions VALUES
(1, 101, 'ওহীর সূচনা', '১', '১'),
(2, 101, 'ঈমান', '৩', '৮-১৩');
INSERT INTO branches VALUES
(1, 'অধ্যায় ১', 'রাসূলুল্লাহ (সাঃ)-এর প্রতি ওহীর সূচনা কীভাবে হয়েছিল', 'আমলের প্রতিদান নিয়তের উপর'),
(2, 'অধ্যায় ২', 'ঈমানের বিষয়াবলী', 'ইসলামের ভিত্তি ও মুসলিমের পরিচয়');
INSERT INTO messages_bengali VALUES
(10001, 101, 1, 1, 'উমার ইবনুল খাত্তাব (রাঃ)',
 'সকল কাজ নিয়তের উপর নির্ভরশীল, আর প্রত্যেক ব্যক্তি তা-ই পাবে যা সে নিয়ত করে।',
 'إِنَّمَا الأَعْمَالُ بِالنِّيَّاتِ، وَإِنَّمَا لِكُلِّ امْرِئٍ مَا نَوَى', 'انما الاعمال بالنيات وانما لكل امرئ ما نوى', 1, 2),
(10008, 101, 2, 2, 'ইবনু উমার (রাঃ)',
 'ইসলামের ভিত্তি পাঁচটি: আল্লাহ ছাড়া কোনো ইলাহ নেই ও মুহাম্মাদ আল্লাহর রাসূল এই সাক্ষ্য দেওয়া, সালাত কায়েম করা, যাকাত দেওয়া, হজ্জ করা এবং রমযানের সিয়াম পালন করা।',
 'بُنِيَ الإِسْلاَمُ عَلَى خَمْسٍ', 'بني الاسلام على خمس', 8, 2),
(10010, 101, 2, 2, 'আবদুল্লাহ ইবনু আমর (রাঃ)',
 'প্রকৃত মুসলিম সে, যার জিহ্বা ও হাত থেকে অন্য মুসলিমরা নিরাপদ থাকে।',
 'الْمُسْلِمُ مَنْ سَلِمَ الْمُسْلِمُونَ مِنْ لِسَانِهِ وَيَدِهِ', 'المسلم من سلم المسلمون من لسانه ويده', 10, 2),
(10013, 101, 2, 2, 'আনাস (রাঃ)',
 'তোমাদের কেউ প্রকৃত মুমিন হবে না, যতক্ষণ না সে তার ভাইয়ের জন্য তা-ই পছন্দ করে যা নিজের জন্য পছন্দ করে।',
 'لاَ يُؤْمِنُ أَحَدُكُمْ حَتَّى يُحِبَّ لأَخِيهِ مَا يُحِبُّ لِنَفْسِهِ', 'لا يؤمن احدكم حتى يحب لاخيه ما يحب لنفسه', 13, 2);
