package androidx.cardview;

/**
 * Contains the references to resources required by the library cardview.
 * <p>
 * Resources defined:
 * <ol>
 * <li>styles</li>
 * <li>colors</li>
 * <li>attrs</li>
 * <li>dimens</li>
 * </ol>
 */
public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        /** Background color for CardView.
 @attr ref androidx.cardview.R.styleable#CardView_cardBackgroundColor
*/
        public static final int cardBackgroundColor=0x7f040080;
        /** Corner radius for CardView.
 @attr ref androidx.cardview.R.styleable#CardView_cardCornerRadius
*/
        public static final int cardCornerRadius=0x7f040081;
        /** Base elevation value for CardView.
 @attr ref androidx.cardview.R.styleable#CardView_cardElevation
*/
        public static final int cardElevation=0x7f040082;
        /** Maximum elevation value for CardView.
 @attr ref androidx.cardview.R.styleable#CardView_cardMaxElevation
*/
        public static final int cardMaxElevation=0x7f040084;
        /** Whether CardView prevents its content from overlapping the rounded corners.
 @attr ref androidx.cardview.R.styleable#CardView_cardPreventCornerOverlap
*/
        public static final int cardPreventCornerOverlap=0x7f040085;
        /** Whether CardView uses compat padding.
 @attr ref androidx.cardview.R.styleable#CardView_cardUseCompatPadding
*/
        public static final int cardUseCompatPadding=0x7f040087;
        /** Inner padding between the edges of the Card and children of the
         CardView.
 @attr ref androidx.cardview.R.styleable#CardView_contentPadding
*/
        public static final int contentPadding=0x7f0400e6;
        /** Inner padding between the bottom edge of the Card and children of the
         CardView.
 @attr ref androidx.cardview.R.styleable#CardView_contentPaddingBottom
*/
        public static final int contentPaddingBottom=0x7f0400e7;
        /** Inner padding between the left edge of the Card and children of the
         CardView.
 @attr ref androidx.cardview.R.styleable#CardView_contentPaddingLeft
*/
        public static final int contentPaddingLeft=0x7f0400e9;
        /** Inner padding between the right edge of the Card and children of the
         CardView.
 @attr ref androidx.cardview.R.styleable#CardView_contentPaddingRight
*/
        public static final int contentPaddingRight=0x7f0400ea;
        /** Inner padding between the top edge of the Card and children of the
         CardView.
 @attr ref androidx.cardview.R.styleable#CardView_contentPaddingTop
*/
        public static final int contentPaddingTop=0x7f0400ec;
        /** Default style for CardView.
*/
        public static final int cardViewStyle=0x7f040089;
    }
    public static final class color {
        private color() {}

        public static final int cardview_dark_background=0x7f060037;
        public static final int cardview_light_background=0x7f060038;
        public static final int cardview_shadow_end_color=0x7f060039;
        public static final int cardview_shadow_start_color=0x7f06003a;
    }
    public static final class dimen {
        private dimen() {}

        public static final int cardview_compat_inset_shadow=0x7f07005a;
        public static final int cardview_default_elevation=0x7f07005b;
        public static final int cardview_default_radius=0x7f07005c;
    }
    public static final class style {
        private style() {}

        public static final int Base_CardView=0x7f110021;
        /** CardView styles
         */
        public static final int CardView=0x7f1100f7;
        /** Dark theme for CardView
    @see #CardView_Light
        */
        public static final int CardView_Dark=0x7f1100f8;
        /** Light theme for CardView
         */
        public static final int CardView_Light=0x7f1100f9;
    }
    /** Attributes that can be used with a CardView.
    @see #CardView_android_minWidth
           #CardView_android_minHeight
           #CardView_cardBackgroundColor
           #CardView_cardCornerRadius
           #CardView_cardElevation
           #CardView_cardMaxElevation
           #CardView_cardPreventCornerOverlap
           #CardView_cardUseCompatPadding
           #CardView_contentPadding
           #CardView_contentPaddingBottom
           #CardView_contentPaddingLeft
           #CardView_contentPaddingRight
           #CardView_contentPaddingTop
        */
    public static final class styleable {
        private styleable() {}

        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minWidth}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name android:minWidth
  */
        public static final int CardView_android_minWidth = 0;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minHeight}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name android:minHeight
  */
        public static final int CardView_android_minHeight = 1;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:cardBackgroundColor
  */
        public static final int CardView_cardBackgroundColor = 2;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:cardCornerRadius
  */
        public static final int CardView_cardCornerRadius = 3;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:cardElevation
  */
        public static final int CardView_cardElevation = 4;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:cardMaxElevation
  */
        public static final int CardView_cardMaxElevation = 5;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:cardPreventCornerOverlap
  */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:cardUseCompatPadding
  */
        public static final int CardView_cardUseCompatPadding = 7;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:contentPadding
  */
        public static final int CardView_contentPadding = 8;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:contentPaddingBottom
  */
        public static final int CardView_contentPaddingBottom = 9;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:contentPaddingLeft
  */
        public static final int CardView_contentPaddingLeft = 10;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:contentPaddingRight
  */
        public static final int CardView_contentPaddingRight = 11;
        /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
      attribute's value can be found in the {@link #CardView} array.
        
  @attr name androidx.cardview:contentPaddingTop
  */
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f040080, 0x7f040081,
            0x7f040082, 0x7f040084, 0x7f040085, 0x7f040087,
            0x7f0400e6, 0x7f0400e7, 0x7f0400e9, 0x7f0400ea,
            0x7f0400ec
        };
    }
}
