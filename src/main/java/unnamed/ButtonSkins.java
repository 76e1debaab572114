/*
 * Builds the state renderers of widget skins and registers them with SkinManager, keyed by the
 * widget's ID and a skin ID, or by name for bookmark markers. The text skins draw the button's
 * text in the normal font for NORMAL_STATE and the black font for SELECTED_STATE. Some also add a
 * DISABLED_STATE, a dimmed panel or a column layout. Each state panel copies the button's width,
 * height and text at call time, so these must be set before a register call, and a later change
 * needs a new registration. The add methods instead create vertical menu buttons and scroll
 * arrows, give each a DEFAULT_SKIN and add them to a ButtonGroup.
 */
package unnamed;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

public class ButtonSkins {
    /**
     * Resource keys passed to ResourceManager.getFont; they are public and not final, so assigning
     * one changes which font every later call loads.
     */
    public static String gothamBlackFont = "gotham_black_normal";
    public static String gothamFont = "gotham_normal";
    public static String veGothamBlackFont = "ve_gotham_black_normal";
    public static String veGothamFont = "ve_gotham_normal";
    public static String counterFont = "counterfont";
    public static String smallCounterFont = "smallcounterfont";

    /**
     * Asset names of the images that addScrollArrowPair uses for the previous and next arrows.
     */
    private static final String upArrow = "up_arrow";
    private static final String downArrow = "down_arrow";

    /**
     * Delegates with a font size of 0, so this skin is the same as registerSizedTextSkin with size
     * 0.
     */
    public static void registerTextSkin(Widget button, String skinID ) {
        registerSizedTextSkin( button, skinID, 0 );
    }
    
    /**
     * Text starting with '@' is split into four columns laid out side by side in a horizontal
     * layout; any other non-empty text becomes one left-aligned, vertically centred label. The
     * same layout is built twice, once per state, and the two differ only in font.
     */
    public static void registerSizedTextSkin(Widget button, String skinID, int size ) {
        LinearLayout normal = new LinearLayout(button, false, Alignment.HORIZONTAL);
        normal.setWidth( button.getWidth() );
        normal.setHeight( button.getHeight() );
        // Column buffers and the widths of the first three columns; column 4 has no width and is
        // packed to its text.
        boolean columnMode = false;
        String col1 = "";
        String col2 = "";
        String col3 = "";
        String col4 = "";

        int width1 = 40;
        int width2 = 10;
        int width3 = 20;

        // 0 while characters still belong to column 1 and 1 once the first '.' is met; it never
        // returns to 0.
        int type = 0;
        if( button.getText() != null && button.getText().startsWith( "@" ) ) {
            columnMode = true;
            char[] str = button.getText().toCharArray();
            // Starts at 1 to drop the '@'. For example, with '@12."abc' the '1' gives col1 "1"
            // plus four U+2666 and '2' is appended after them. The '.' goes to col2, the quote to
            // col3, and "abc" to col4.
            for (int pos = 1; pos < str.length; pos++) {
                char c = str[pos];
                if (c == '.') {
                    type = 1;

                    // a '.' ends the first column and goes into the second
                    col2 += c;
                    // The character after the '.' is taken here and, unless it is a quote, falls
                    // through to col4 below. A later '.' repeats this and adds a second '.' to
                    // col2.
                    c = str[ ++pos ];

                    // an opening quote after it goes into the third column
                    if( c == '\"' || c == '\u201c' ) {
                        col3 += c;
                        // After a quote, the next character is likewise taken here and ends up in
                        // col4.
                        c = str[ ++pos ];
                    }
                }
                
                if( type == 0 ) {
                    col1 += c;
                    // Every '1' in column 1 is followed by four U+2666 characters in the label
                    // text.
                    if( c == '1' )
                        col1 += "\u2666\u2666\u2666\u2666";
                } else
                    col4 += c;
            }
        }

        // A null or empty text leaves the panel without labels; the text "@" alone still passes
        // this check and yields four empty column labels.
        if ( button.getText() != null && !button.getText().equals("")) {
            Font gothamNorm = ResourceManager.getInstance().getFont( gothamFont);

            if( columnMode ) {
                // Add the four columns
                addColumnLabels(button, size, normal, col1, col2, col3, col4, width1, width2, width3, gothamNorm);
            } else {

            // Plain text becomes one label, packed to its text at the given font size.
            TextLabel entry = new TextLabel(gothamNorm);
            entry.setHorizontalAlignment(Alignment.LEFT);
            entry.setVerticalAlignment(Alignment.CENTER);
            entry.setText( button.getText() );
                entry.setFontSize(size);
            entry.pack();
            normal.add(entry);
            }
        }

        // The SELECTED_STATE layout repeats the normal one in the black font; the columns parsed
        // above are reused, not parsed again.
        LinearLayout selected = new LinearLayout(button, false, Alignment.HORIZONTAL);
        selected.setWidth( button.getWidth() );
        selected.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("")) {

            Font gothamBlack = ResourceManager.getInstance().getFont( gothamBlackFont);

            if( columnMode ) {
                // Add the four columns
                addColumnLabels(button, size, selected, col1, col2, col3, col4, width1, width2, width3, gothamBlack);
            } else {
            TextLabel entry = new TextLabel(gothamBlack);
            entry.setHorizontalAlignment(Alignment.LEFT);
            entry.setVerticalAlignment(Alignment.CENTER);
            entry.setText( button.getText() );
                entry.setFontSize(size);
            entry.pack();
            selected.add(entry);
            }
        }

        // Only NORMAL_STATE and SELECTED_STATE renderers are supplied here.
        Map renderers = new HashMap();
        renderers.put("NORMAL_STATE", normal );
        renderers.put("SELECTED_STATE", selected );

        // Registers the map under the button's ID and skinID. The button is not switched to this
        // skin here, unlike the add methods, which call setSkin.
        SkinManager.getInstance().registerSkin( button.getIdentification().getID(), skinID, renderers );
    }

    /**
     * Adds the four column labels, in order, to the given panel, the normal or the selected
     * layout. Columns 1 and 3 are right-aligned and column 2 centred, all at
     * the button's height. Column 4 is packed to its text and offset by 2.
     */
    private static void addColumnLabels(Widget button, int size, Panel panel, String col1, String col2, String col3, String col4, int width1, int width2, int width3, Font font) {
        // Add the first column
        TextLabel label = new TextLabel( font );
        label.setHorizontalAlignment( Alignment.RIGHT );
        label.setText( col1 );
        label.setSize(new Dimension( width1, button.getHeight()));
        label.setFontSize(size);
        label.pack();
        panel.add( label );

        // Add the second column
        label = new TextLabel( font );
        label.setHorizontalAlignment( Alignment.CENTER );
        label.setText( col2 );
        label.setSize(new Dimension(width2, button.getHeight()));
        label.setFontSize(size);
        label.pack();
        panel.add( label );

        // Add the third column
        label = new TextLabel( font );
        label.setHorizontalAlignment( Alignment.RIGHT );
        label.setText( col3 );
        label.setSize(new Dimension( width3, button.getHeight()));
        label.setFontSize(size);
        label.pack();
        panel.add( label );

        // Add the fourth column
        label = new TextLabel( font );
        label.setHorizontalAlignment( Alignment.LEFT );
        label.setText( col4 );
        label.setFontSize(size);
        label.pack();
        label.setOffset(2);
        panel.add( label );
    }

    /**
     * Unlike registerSizedTextSkin, the text is never parsed into columns and the states are plain
     * Panels, so a leading '@' is shown as it is.
     */
    public static void registerDimmedTextSkin(Widget button, String skinID, int size ) {
        Panel normal = new Panel(button, false);
        // Only the normal panel is dimmed, to alpha 0.4; the selected panel keeps full opacity.
        normal.setAlpha(0.4f);
        normal.setWidth( button.getWidth() );
        normal.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("")) {
            Font gothamNorm = ResourceManager.getInstance().getFont( gothamFont);

            TextLabel entry = new TextLabel(gothamNorm);
            entry.setHorizontalAlignment(Alignment.LEFT);
            entry.setVerticalAlignment(Alignment.CENTER);
            entry.setText( button.getText() );
            entry.setFontSize(size);
            entry.pack();
            normal.add(entry);
        }

        Panel selected = new Panel( button, false);
        selected.setWidth( button.getWidth() );
        selected.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("")) {
            Font gothamBlack = ResourceManager.getInstance().getFont( gothamBlackFont);

            TextLabel entry = new TextLabel( gothamBlack);
            entry.setHorizontalAlignment(Alignment.LEFT);
            entry.setVerticalAlignment(Alignment.CENTER);
            entry.setText(button.getText());
            entry.setFontSize( size );
            entry.pack();
            selected.add(entry);
        }

        Map renderers = new HashMap();
        renderers.put("NORMAL_STATE", normal );
        renderers.put("SELECTED_STATE", selected );

        SkinManager.getInstance().registerSkin( button.getIdentification().getID(), skinID, renderers );
    }

    /**
     * The plain text skin plus a DISABLED_STATE; no font size is set on any label.
     */
    public static void registerTriStateTextSkin(Widget button, String skinID ) {
        Panel normalState = new Panel(button, false);
        normalState.setWidth( button.getWidth() );
        normalState.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("") ) {

            Font gothamNorm = ResourceManager.getInstance().getFont( ButtonSkins.gothamFont);

            TextLabel entry = new TextLabel(gothamNorm);
            entry.setHorizontalAlignment(Alignment.LEFT);
            entry.setVerticalAlignment(Alignment.CENTER);
            entry.setText(button.getText());
            entry.pack();
            normalState.add(entry);
        }

        Panel selectedState = new Panel(button, false);
        selectedState.setWidth( button.getWidth() );
        selectedState.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("") ) {

            Font gothamBlack = ResourceManager.getInstance().getFont( ButtonSkins.gothamBlackFont);

            TextLabel entry = new TextLabel(gothamBlack);
            entry.setHorizontalAlignment(Alignment.LEFT);
            entry.setVerticalAlignment(Alignment.CENTER);
            entry.setText(button.getText());
            entry.pack();
            selectedState.add(entry);
        }

        Panel disabledState = new Panel(button, false);
        disabledState.setWidth( button.getWidth() );
        disabledState.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("") ) {

            Font gothamNorm = ResourceManager.getInstance().getFont( ButtonSkins.gothamFont);

            TextLabel entry = new TextLabel(gothamNorm);
            entry.setHorizontalAlignment(Alignment.LEFT);
            entry.setVerticalAlignment(Alignment.CENTER);
            entry.setText(button.getText());
            entry.pack();
            // The disabled look differs from the normal one only by this 0.5 alpha, set on the
            // label rather than on the panel.
            entry.setAlpha(0.5f);
            disabledState.add(entry);
        }

        Map renderers = new HashMap();
        renderers.put("NORMAL_STATE", normalState );
        renderers.put("SELECTED_STATE", selectedState );
        renderers.put("DISABLED_STATE", disabledState );

        SkinManager.getInstance().registerSkin( button.getIdentification().getID(), skinID, renderers );
    }

    /**
     * The button text only decides whether labels are built; the labels show string1 and string2.
     * In each state, string1 sits right-aligned in a label 250 wide, and string2 follows it,
     * left-aligned, with spacing 35.
     */
    public static void registerLabelRowSkin(Widget button, String skinID, String string1, String string2 ) {
        Font gothamBookFont = ResourceManager.getInstance().getFont( ButtonSkins.gothamFont);
        Font gothamBlack = ResourceManager.getInstance().getFont( ButtonSkins.gothamBlackFont);
        // Loaded with the same key as the book font, so the disabled row differs only by alpha.
        Font gothamDimmedFont = ResourceManager.getInstance().getFont( ButtonSkins.gothamFont);

        Panel normalState = new Panel(button, false);
        normalState.setWidth( button.getWidth() );
        normalState.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("") ) {

            // The layout takes the state panel as its parent and is then added to it as its only
            // child.
            LinearLayout labelLayout = new LinearLayout( normalState, false, Alignment.HORIZONTAL );

            TextLabel label1 = new TextLabel(gothamBookFont);
            label1.setHorizontalAlignment(Alignment.RIGHT);
            label1.setVerticalAlignment(Alignment.TOP);
            label1.setText( string1 );
            // The height is read before pack, so it is the label's height before its text is laid
            // out.
            Dimension dim = new Dimension(250, label1.getHeight());
            label1.setSize(dim);
            label1.pack();
            labelLayout.add(label1);

            TextLabel label2 = new TextLabel(gothamBookFont);
            label2.setHorizontalAlignment(Alignment.LEFT);
            label2.setVerticalAlignment(Alignment.CENTER);
            label2.setText( string2 );
            label2.pack();
            labelLayout.addSpaced(label2, 35);

            normalState.add( labelLayout );
        }

        Panel selectedState = new Panel(button, false);
        selectedState.setWidth( button.getWidth() );
        selectedState.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("") ) {

            LinearLayout labelLayout = new LinearLayout( selectedState, false, Alignment.HORIZONTAL );

            // Only string1 switches to the black font when selected; string2 stays in the book
            // font.
            TextLabel label1 = new TextLabel(gothamBlack);
            label1.setHorizontalAlignment(Alignment.RIGHT);
            label1.setVerticalAlignment(Alignment.TOP);
            label1.setText( string1 );
            Dimension dim = new Dimension(250, label1.getHeight());
            label1.setSize(dim);
            label1.pack();
            labelLayout.add(label1);

            TextLabel label2 = new TextLabel(gothamBookFont);
            label2.setHorizontalAlignment(Alignment.LEFT);
            label2.setVerticalAlignment(Alignment.CENTER);
            label2.setText( string2 );
            label2.pack();
            labelLayout.addSpaced(label2, 35);

            selectedState.add( labelLayout );
        }

        Panel disabledState = new Panel(button, false);
        disabledState.setWidth( button.getWidth() );
        disabledState.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("") ) {

            LinearLayout labelLayout = new LinearLayout( disabledState, false, Alignment.HORIZONTAL );

            TextLabel label1 = new TextLabel(gothamDimmedFont);
            label1.setHorizontalAlignment(Alignment.RIGHT);
            label1.setVerticalAlignment(Alignment.TOP);
            label1.setText( string1 );
            label1.setSize(new Dimension(250, label1.getHeight()));
            // Only string1 is dimmed; string2 keeps full alpha in the disabled state.
            label1.setAlpha( 0.5f );
            label1.pack();
            labelLayout.add(label1);

            TextLabel label2 = new TextLabel(gothamBookFont);
            label2.setHorizontalAlignment(Alignment.LEFT);
            label2.setVerticalAlignment(Alignment.CENTER);
            label2.setText( string2 );
            label2.pack();
            labelLayout.addSpaced(label2, 35);

            disabledState.add( labelLayout );
        }

        Map renderers = new HashMap();
        renderers.put("NORMAL_STATE", normalState );
        renderers.put("SELECTED_STATE", selectedState );
        renderers.put("DISABLED_STATE", disabledState );

        SkinManager.getInstance().registerSkin( button.getIdentification().getID(), skinID, renderers );
    }
        
    /**
     * Text is aligned left and top, sized to the whole button and word-wrapped, so long text
     * breaks into lines within the button's width. Only NORMAL_STATE and SELECTED_STATE renderers
     * are built.
     */
    public static void registerCenteredTextSkin(Widget button, String skinID ) {
        Panel normalState = new Panel(button, false);
        normalState.setWidth( button.getWidth() );
        normalState.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("") ) {

            Font gothamNorm = ResourceManager.getInstance().getFont( ButtonSkins.gothamFont);

            TextLabel entry = new TextLabel(gothamNorm);
            entry.setHorizontalAlignment(Alignment.LEFT);
            entry.setVerticalAlignment(Alignment.TOP);
            entry.setText(button.getText());
            entry.setSize(new Dimension( button.getWidth(), button.getHeight()));
            entry.setWordWrap( true );
            entry.pack();
            normalState.add(entry);
        }

        Panel selectedState = new Panel(button, false);
        selectedState.setWidth( button.getWidth() );
        selectedState.setHeight( button.getHeight() );

        if ( button.getText() != null && !button.getText().equals("") ) {

            Font gothamBlack = ResourceManager.getInstance().getFont( ButtonSkins.gothamBlackFont);

            TextLabel entry = new TextLabel(gothamBlack);
            entry.setHorizontalAlignment(Alignment.LEFT);
            entry.setVerticalAlignment(Alignment.TOP);
            entry.setText(button.getText());
            entry.setSize(new Dimension( button.getWidth(), button.getHeight()));
            entry.setWordWrap( true );
            entry.pack();
            selectedState.add(entry);
        }

        Map renderers = new HashMap();
        renderers.put("NORMAL_STATE", normalState );
        renderers.put("SELECTED_STATE", selectedState );

        SkinManager.getInstance().registerSkin( button.getIdentification().getID(), skinID, renderers );
    }

    /**
     * Fixed settings for addVerticalTextButton: centred, offset 0, the ve black font and full text
     * alpha. The background alpha is MenuBuilder.menuAlpha plus 0.1, so 0.5 gives 0.6.
     */
    public static void addVerticalButton(String name, ButtonGroup menu, int width, int height, int tickInterval ) {
        addVerticalTextButton(name, menu, width, height, Alignment.CENTER, 0, ButtonSkins.veGothamBlackFont, MenuBuilder.menuAlpha + 0.1f, 1.0f, tickInterval );
    }
    
    /**
     * Builds two separate menu entries: a background widget whose only state is the menu image,
     * and a rotated text label added to the menu after it. setSkin follows the registerSkin call
     * that creates DEFAULT_SKIN for this widget.
     */
    public static void addVerticalTextButton(String name, ButtonGroup menu, int width, int height, int position, int offset, String font, float panel_alpha, float text_alpha, int tickInterval ) {
        Widget newButton = new Widget( menu.getIdentification().getID() + " VERTICAL_BUTTON", "DEFAULT_SKIN" );
        newButton.setWidth( width );
        newButton.setHeight( height );
        // Layer 5 for the background and layer 10 for the text put the text in a higher layer than
        // its button.
        newButton.setLayer( 5 );
        newButton.getIdentification().addGroup( "PINNABLE_GROUP" );
        menu.add( newButton );

        Panel newButtonBG = new Panel( newButton,  false );
        Image background = new Image( null, AssetManager.getInstance().getImage( "menubg" ) );
        background.setAlpha( panel_alpha );
        background.setWidth( width );
        background.setHeight( height );
        newButtonBG.add( background );

        // A spacer 5 wide, offset by the background's width, extends the panel just past the
        // image.
        Spacer spacer = new Spacer();
        spacer.setOffset( background.getWidth() );
        spacer.setWidth( 5 );
        spacer.setHeight( height );
        newButtonBG.add( spacer );

        Map renderers = new HashMap();
        renderers.put("NORMAL_STATE", newButtonBG );

        SkinManager.getInstance().registerSkin( newButton.getIdentification().getID(), "DEFAULT_SKIN", renderers );

        newButton.setSkin( "DEFAULT_SKIN" );

        Font targetFont = ResourceManager.getInstance().getFont( font );
        // The text is its own widget in the menu, not a child of the button, so its groups and
        // layer are set on it directly.
        RotatedLabel text = new RotatedLabel( targetFont, menu.getIdentification().getID() + "_VERT_TEXT" );
        text.getIdentification().addGroup( "FADING_BUTTON_GROUP" );
        text.getIdentification().addGroup( "CHILD_CLIPPABLE_GROUP" );
        text.getIdentification().addGroup( "PINNABLE_GROUP" );
        text.setHorizontalAlignment( position );
        text.setVerticalAlignment( Alignment.TOP );
        text.setLayer( 10 );
        text.setText( name );
        text.setRotated( true );
        // The text box is 30 shorter than the button, with top alignment; a height of 200 gives
        // 170.
        text.setSize(new Dimension( width, height-30));
        text.pack();
        text.setTickInterval(tickInterval);
        text.setOffset( offset );
        text.setAlpha( text_alpha );
        menu.add( text );
    }

    // Like addVerticalTextButton, but shows an image instead of the text
    public static void addVerticalLabelButton(String label, ButtonGroup menu, int width, int height, int position, int offset, String font, float panel_alpha, float text_alpha, int tickInterval ) {
        Widget newButton = new Widget( menu.getIdentification().getID() + " VERTICAL_BUTTON", "DEFAULT_SKIN" );
        newButton.setWidth( width );
        newButton.setHeight( height );
        newButton.setLayer( 5 );
        newButton.getIdentification().addGroup( "PINNABLE_GROUP" );
        menu.add( newButton );

        Panel newButtonBG = new Panel( newButton,  false );
        Image background = new Image( null, AssetManager.getInstance().getImage( "menubg" ) );
        background.setAlpha( panel_alpha );
        background.setWidth( width );
        background.setHeight( height );
        newButtonBG.add( background );

        Map renderers = new HashMap();
        renderers.put("NORMAL_STATE", newButtonBG );

        SkinManager.getInstance().registerSkin( newButton.getIdentification().getID(), "DEFAULT_SKIN", renderers );

        newButton.setSkin( "DEFAULT_SKIN" );

        // The label shows a fixed image asset, and its ID uses the same _VERT_TEXT suffix as the
        // text variant.
        Label text = new Label( menu.getIdentification().getID() + "_VERT_TEXT" );
        text.getIdentification().addGroup( "FADING_BUTTON_GROUP" );
        text.getIdentification().addGroup( "CHILD_CLIPPABLE_GROUP" );
        text.getIdentification().addGroup( "PINNABLE_GROUP" );
        Image img = new Image( text, "criterioncollection" );
        text.setImage( img );
        text.setLayer( 10 );
        text.setTickInterval(tickInterval);
        text.setOffset( offset );
        text.setAlpha( text_alpha );
        menu.add( text );

        // Here the spacer goes to the menu through addSpacer, on layer -1, rather than into the
        // background panel as in addVerticalTextButton.
        Spacer spacer = new Spacer();
        spacer.setOffset( background.getWidth() );
        spacer.setWidth( 5 );
        spacer.setHeight( height );
        spacer.setLayer( -1 );
        menu.addSpacer( spacer );
    }

    /**
     * Adds both arrows visible and with no vertical offset.
     */
    public static void addScrollArrows( ButtonGroup menu ) {
        addScrollArrowPair( menu, true, 0 );
    }

    /**
     * Creates a previous widget and a next widget, each skinned with one arrow image shifted by
     * verticalOffset, and adds both to the menu's container on layer 20 with sound off. Their IDs
     * are the menu ID plus _PREV_BUTTON or _NEXT_BUTTON, and the groups PREV_INDIC and NEXT_INDIC
     * tell them apart.
     */
    public static void addScrollArrowPair( ButtonGroup menu, boolean visible, int verticalOffset ) {

        Widget prevArrow = new Widget( menu.getIdentification().getID() + "_PREV_BUTTON", "DEFAULT_SKIN" );
        Panel prevArrowBG = new Panel( prevArrow,  false );
        Image prevImage = new Image( null, AssetManager.getInstance().getImage( upArrow ) );
        prevImage.setOffset( verticalOffset );
        prevArrowBG.add( prevImage );
        Map prevRenderers = new HashMap();
        prevRenderers.put("NORMAL_STATE", prevArrowBG );
        SkinManager.getInstance().registerSkin( prevArrow.getIdentification().getID(), "DEFAULT_SKIN", prevRenderers );
        prevArrow.setSkin( "DEFAULT_SKIN" );

        Widget nextArrow = new Widget( menu.getIdentification().getID() + "_NEXT_BUTTON", "DEFAULT_SKIN" );
        prevArrow.getIdentification().addGroup( "CHILD_CLIPPABLE_GROUP" );
        prevArrow.getIdentification().addGroup( "CLIPPABLE_GROUP" );
        prevArrow.getIdentification().addGroup( "PREV_INDIC" );
        prevArrow.setSoundEnabled( false );
        // Added to the menu's container rather than through menu.add, which the vertical buttons
        // use.
        menu.getContainer().add( prevArrow );
        prevArrow.setLayer( 20 );
        // With visible set to false, the arrows exist but start hidden.
        prevArrow.setVisible( visible );

        Panel nextArrowBG = new Panel( nextArrow,  false );
        Image nextImage = new Image( null, AssetManager.getInstance().getImage( downArrow ) );
        nextImage.setOffset( verticalOffset );
        nextArrowBG.add( nextImage );
        Map nextRenderers = new HashMap();
        nextRenderers.put("NORMAL_STATE", nextArrowBG );
        SkinManager.getInstance().registerSkin( nextArrow.getIdentification().getID(), "DEFAULT_SKIN", nextRenderers );
        nextArrow.setSkin( "DEFAULT_SKIN" );
        nextArrow.getIdentification().addGroup( "CHILD_CLIPPABLE_GROUP" );
        nextArrow.getIdentification().addGroup( "CLIPPABLE_GROUP" );
        nextArrow.getIdentification().addGroup( "NEXT_INDIC" );
        nextArrow.setSoundEnabled( false );
        menu.getContainer().add( nextArrow );
        nextArrow.setLayer( 20 );
        nextArrow.setVisible( visible );
    }

    /**
     * A bookmark marker stacks the marker image under a centred active or inactive dot and is
     * registered by the name BOOKMARK_SKIN, using neither skinID nor the widget's ID. Any other
     * marker shows only the dot and is registered for the widget under skinID.
     */
    public static void registerSlideMarkerSkin(
            Widget slideMarker,
            String skinID,
            boolean isBookmark ) {

        Panel normal = new Panel(slideMarker, false);
        // The image is created even when it is not added, because its size sets the size of all
        // three panels.
        Image bookmarkImage = new Image( normal, "slide_marker" );
        if( isBookmark )
            normal.add( bookmarkImage );
        normal.setWidth( bookmarkImage.getWidth() );
        normal.setHeight( bookmarkImage.getHeight() );

        Panel selected = new Panel( slideMarker, false);
        if( isBookmark )
            selected.add( new Image( selected, "slide_marker" ) );
        Image dotImg = new Image( selected, "slide_marker_active" );
        if( isBookmark )
            dotImg.setAlignment( Alignment.CENTER );
        selected.add( dotImg );
        selected.setWidth( normal.getWidth() );
        selected.setHeight( normal.getHeight() );

        Panel disabled = new Panel( slideMarker, false);
        if( isBookmark )
            disabled.add( new Image( selected, "slide_marker" ) );
        dotImg = new Image( disabled, "slide_marker_inactive" );
        if( isBookmark )
            dotImg.setAlignment( Alignment.CENTER );
        disabled.add( dotImg );
        disabled.setWidth( normal.getWidth() );
        disabled.setHeight( normal.getHeight() );

        if( isBookmark ) {
            // A MultiStateSkin in MULTI_STATE_MODE holds the three panels under the same state
            // keys used elsewhere.
            MultiStateSkin marker = new MultiStateSkin();
            marker.setMode( MultiStateSkin.MULTI_STATE_MODE );
            marker.putState( "NORMAL_STATE", normal );
            marker.putState( "SELECTED_STATE", selected );
            marker.putState( "DISABLED_STATE", disabled );

            SkinManager.getInstance().registerNamedSkin( "BOOKMARK_SKIN", marker );
        } else {
            // Only this branch resizes the widget itself, to the size of the marker image.
            slideMarker.setWidth( normal.getWidth() );
            slideMarker.setHeight( normal.getHeight() );

            Map renderers = new HashMap();
            renderers.put("NORMAL_STATE", normal );
            renderers.put("SELECTED_STATE", selected );
            renderers.put("DISABLED_STATE", disabled );

            SkinManager.getInstance().registerSkin( slideMarker.getIdentification().getID(), skinID, renderers );
        }
    }
}
