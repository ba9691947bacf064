import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Heat Map Viewer is the main logic behind the heat map viewer.
 * It takes a Data6 object as input and can produce a heat map for the data.
 */
public class HeatMapViewer extends Canvas implements MouseListener {

	// Class variables
	static final Color colors[] = new Color[256];
	/**
	 * Grey ramp indexed by the negated value, used for negative entries in dataInt.
	 */
	static final Color colors2[] = new Color[256];
	static final Color black = Color.black;
	static final Color red = Color.red;
	static final Color blue = Color.blue;
	static final Color white = Color.white;
	static final Color gray = Color.gray;
	static final int maxWidth = 1800;
	/**
	 * Upper bounds on the canvas size before label margins are added.
	 */
	static final int maxHeight = 9600;
	static final int xMargin = 5;
	static final int yMargin = 5;
	static final int defaultWidth = 400;
	static final int defaultHeight = 1600;
	static final int defaultRectWidth = 12;
	static final int defaultRectHeight = 12;
	static final int foldVariance = 3;
	static final int minFontSize = 5;
	static final int maxCharHeight = 18;
	private float[][] dataFloat;
	private int[][] dataInt;
    private String[] info;
	private String[] colNames;


	//Local instance variables
	private int rectWidth = defaultRectWidth;
	private int rectHeight = defaultRectHeight;
	private Dimension canvasDim = new Dimension(defaultWidth, defaultWidth);
	private FontMetrics fontMetrics;
	private int canvasWidth = defaultWidth;
	private int canvasHeight = defaultHeight;

    // singleton instance
    private static HeatMapViewer _instance = null;

    // singleton factory
    public static HeatMapViewer getHeatMapViewer(Data6 data) {
        // The first call fixes the data for good. Later calls ignore their argument and return the
        // same viewer.
        if (_instance == null) {
            _instance = new HeatMapViewer(data);
        }
        return _instance;
    }

	//constructor
	public HeatMapViewer (){
        this.setSize(canvasDim);
		defineColor();
	}

    // constructor whne there is data present
	public HeatMapViewer(Data6 data) {
		setBackground(Color.white);
		setDimension(data);
		this.setSize(canvasDim);
		defineColor();
        addMouseListener(this);

		VectorFloat6[] vf = data.getDataVectors();//get array of data vectors.
		dataFloat = new float[data.getDataColNo()][data.getDataRowNo()];

		for (int i=0; i< dataFloat.length; i++) {
                    for (int j=0; j<dataFloat[0].length; j++) {
                        // dataFloat is indexed [column][row], which is the transpose of the table
                        // layout.
                        dataFloat[i][j]=vf[i].get(j);
                    }
		}
		this.info = new String[data.getDataRowNo()];
		Vector[] vectors = data.getInfo();
		//takes gene symbol info
		for (int j =0; j < vectors[0].size(); j++) {
			// The label is taken from info column 1, so at least two info columns are required.
			// The loop bound uses column 0's size, so both columns must have the same length.
			info[j] = (String)vectors[1].get(j);
		}
		//gets column names
		colNames= data.getColNames();
	}

	// define color sets
	public void defineColor() {
		for (int i=0; i<256; i++) {
			// Index 0 gives green (0,255,0), 128 gives (128,127,128), and 255 gives red (255,0,0).
			// Blue peaks in the middle of the ramp.
			colors[i] = new Color(i, 255-i, (128 - Math.abs(i-128)) );
			colors2[i] = new Color( (255-i), (255-i), (255-i) );
		}
	}

	// define scale between min & max
	public void setScale(float min, float max)  {
		dataInt = new int[dataFloat.length][dataFloat[0].length];
		for (int i = 0; i < dataFloat.length; i++) {
			for (int j=0; j< dataFloat[0].length; j++) {
				// Missing values keep 888888, which is outside 0..255, so paint() draws them
				// white.
				if ((dataFloat[i][j] > 888888.7) && (dataFloat[i][j]<888888.9)) {
					dataInt[i][j] = 888888;//missing value place holder
				}
				else if (dataFloat[i][j] < min) {
					dataInt[i][j] = 0;
				}
				else if (dataFloat[i][j] > max) {
					dataInt[i][j] = 255;
				}
				else {
					// Maps min..max to 0..255; with min 0 and max 10, a value of 5 gives 127. If
					// max equals min, the division yields infinity or NaN.
					dataInt[i][j] = (int) (255/(max-min) * (dataFloat[i][j] - min));
				}
			}
		}
	}

	// the default scale is +/-3 times std.dev from mean
	public void setScale() {
		double sum = 0;
		double sumsq = 0;
		int n = 0;
		double mean = 0;
		double sdev = 0;
		for (int i = 0; i<dataFloat.length; i++) {
                    for (int j = 0; j<dataFloat[0].length; j++) {
                        // The test is the complement of the missing-marker range. If every value
                        // is missing, n is 0 and the mean is NaN.
                        if ((dataFloat[i][j]<888888.7) || (dataFloat[i][j]>888888.9)) {
                            //use only non-missing values
                            n++;
                            sum += dataFloat[i][j];
                            sumsq += (dataFloat[i][j])*(dataFloat[i][j]);
                        }
                    }
		}
		mean = sum/n;
		// Population variance times n/(n-1) gives the sample standard deviation. When n is 1 this
		// divides by zero.
		sdev = Math.sqrt((sumsq/n -mean*mean)/(n-1)*n);
		setScale((float) (mean-foldVariance*sdev), (float) (mean+foldVariance*sdev));
	}

	// sets Dimension of the canvas and definition of the rectangle width
	public void setDimension(Data6 data) {
		//assumes canvas size of at least 400x1600; max of 1800x9600
		int colNo = data.getDataColNo();
		int rowNo = data.getDataRowNo();
		//reset the rectangle width and height to the default value
		rectWidth = defaultRectWidth;
		rectHeight = defaultRectHeight;
		//reset canvas size to default value
		canvasWidth = defaultWidth;
		canvasHeight = defaultHeight;

		// Example: 20 columns at width 12 give 240, which fits within the 400 default, so the
		// default width is kept.
		if (colNo*rectWidth > defaultWidth) {
			if(colNo*rectWidth < maxWidth) {
				// adjust the size of canvas
				canvasWidth = colNo*rectWidth;
			}
			else {
				// shrink the rectangle width until the canvas fits the max
				while(--rectWidth > 1 && colNo*rectWidth > maxWidth);
				canvasWidth = colNo*rectWidth;
				if (rectWidth == 1 && colNo < maxWidth) {
					canvasWidth = colNo;
				}
				else if (rectWidth == 1 && colNo >= maxWidth) {
					canvasWidth = maxWidth;
				}
			}
		}

		if (rowNo*rectHeight > defaultHeight) {
			if(rowNo*rectHeight < maxHeight) {
				// adjust the size of canvas
				canvasHeight = rowNo*rectHeight;
			}
			else {
				// shrink the rectangle height until the canvas fits the max
				while(--rectHeight > 1 && rowNo*rectHeight > maxHeight);
				canvasHeight = rowNo*rectHeight;
				if (rectHeight == 1 && rowNo < maxHeight) {
					canvasHeight = rowNo;
				}
				else if (rectHeight == 1 && rowNo >= maxHeight) {
					canvasHeight = maxHeight;
				}
			}
		}
		//margin on each side
		canvasWidth = canvasWidth + 2*xMargin + 150;
		// add space for labels
		canvasHeight = canvasHeight + 2*yMargin + 180;
		canvasDim = new Dimension(canvasWidth, canvasHeight);
	}

	//draw picture
	public void paint(Graphics g) {
		Graphics2D g2D = (Graphics2D) g;
		int xpos = xMargin;
		int ypos = yMargin;
		g2D.setPaint(Color.white);
		g2D.fill(new Rectangle2D.Float(xpos, ypos, canvasWidth-1, canvasHeight-1));
		//make formatting for column labels
		if (rectWidth > 5) { //column label criteria
			// draw x-labels
			g2D.setPaint(black);
			//pick font and calculate spacing for labels (assume: height > width)

			fontMetrics = pickFont(g2D, "Z", rectHeight+4, rectWidth);
			// column label will be offset by rectWidth because of rotation
			xpos += (rectWidth-fontMetrics.getDescent());
			ypos = yMargin+160;
			// A rotation of 3π/2 makes the labels read bottom to top.
			final double phi = 3*(Math.PI/2);
			// Only the last dataFloat.length names are used, skipping the leading info-column
			// names.
			for (int i = colNames.length-(dataFloat.length); i<(colNames.length); i++) {
				label_line(g,xpos,ypos,phi, colNames[i]);
				xpos += rectWidth;
			}
		}

		//draw heat map
		ypos = 15+ypos;
		if (rectHeight > 5) {
			fontMetrics = pickFont(g2D, "Z", rectHeight+4, rectHeight);
		}
		for (int j=0; j<(dataFloat[0].length); j++) {
			xpos = xMargin;
			for(int i=0; i< dataFloat.length; i++) {
				// Values in 0..255 use the colour ramp, negative values use the grey ramp, and
				// anything else, including 888888, is white. A value of 0 matches the first test.
				if ((dataInt[i][j] >= 0) && (dataInt[i][j]<=255)) {
					g2D.setPaint(colors[dataInt[i][j]]);
				}
				else if ((dataInt[i][j] <= 0) && (dataInt[i][j]>=-255) ) {
                    g2D.setPaint(colors2[-dataInt[i][j]]);
				}    
				else {
					g2D.setPaint(white);
				}
				g2D.fill(new Rectangle2D.Float(xpos, ypos, rectWidth, rectHeight));
				xpos += rectWidth;
			}
			ypos += rectHeight;
			//start new line
			if (rectHeight > 5) {
				g2D.setPaint(black);
				g2D.drawString(info[j], xpos, ypos-fontMetrics.getDescent());
			}
		}

		xpos = xpos+20;
		//Draw the scale box
		g2D.setPaint(blue);
		g2D.drawString("-", xpos, 40+13);
		g2D.setPaint(gray);
		for (int i=0; i<255; i+=3) {
			g2D.setPaint(colors[i]);
			g2D.fill(new Rectangle2D.Float(xpos, 40, 1, 5));
			xpos++;
		}
		g2D.setPaint(blue);
		g2D.drawString("+", (xpos-5), 40+13);
		//end of paint
	}
	/**
	 * Overriding update to paint directly skips AWT's clear-to-background step.
	 */
	public void update( Graphics g) {
        paint(g);
    }
	//to reverse the order of a string
	public String reverse(String str) {
		String rstr="";
		for (int i=0;i<str.length(); i++) {
			rstr += str.substring(str.length()-1-i, str.length()-i);
		}
		return rstr;
	}

	//save the HeatMap as JPEG
	/**
	 * Given a Component, save it as a JPEG in a File.
	 *
	 * @param component an AWT Component to be saved (e.g. a JPanel)
	 * @param file a File to receive the output
	 */
	public void saveComponentAsJPEG(Component component, File file) {
		Dimension compSize = component.getSize();
		BufferedImage image = new BufferedImage(compSize.width, compSize.height,
												BufferedImage.TYPE_INT_RGB);
		// The component is painted into an off-screen image, so it does not need to be visible.
		component.paint(image.createGraphics());

		FileOutputStream out = null;

		try {
			out = new FileOutputStream(file);
			// This encoder comes from the com.sun JPEG codec package, not the standard ImageIO
			// API.
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			encoder.encode(image);
			out.close();
		} catch (Exception er) {
			// The stream is closed and the failure passed on, so the caller sees that saving failed.
			try {
				if (out != null) out.close();
			} catch (Exception e) {}
			throw new RuntimeException(er);
		}
	}

	/**
	 * Given a Component, save it as a JPEG image file.
	 *
	 * @param component an AWT Component to be saved (e.g. a JPanel)
	 * @param filename the name of the JPEG file
	 */
	public void saveComponentAsJPEG( Component component, String filename) {
		saveComponentAsJPEG( component, new File(filename));
	}

	/**
	 * Given a Component, save it as a JPEG image file.
	 *
	 * @param component an AWT Component to be saved (e.g. a JPanel)
	 * @param parent the parent directory of the JPEG file
	 * @param filename the name of the JPEG file
	 */
	public void saveComponentAsJPEG(Component component, String parent, String filename) {
		saveComponentAsJPEG( component, new File( parent, filename) );
	}

	// finds the best size for a font with given string & dimensions
	/**
	 * Given a Graphics2D object, pick a Font and FontMetrics that will draw the
	 * provided String object at the provided maximum height and width on the
	 * Graphics2D. Returns the FontMetrics object whose Font will render the String
	 * object at the provided height and width. If the provided String cannot be
	 * rendered at the desired height and width, the FontMetrics will be chosen
	 * based on the smallest allowable font size for this String.
	 *
	 * @param g2 an AWT Graphics2D object to use for drawing
	 * @param txtString an AWT String object to draw
	 * @param maxStringWidth the maximum width of the String, in pixels
	 * @param initFontSize the starting font size
	 * @return a FontMetrics object for a Font that fits the given size criteria
	 */
	FontMetrics pickFont( Graphics2D g2, String txtString,
	int maxStringWidth, int initFontSize) {

		boolean fontFits = false;
		int myFontSize;
		Font currentFont;
		Font myFont;
		FontMetrics fontMetrics;

		currentFont = g2.getFont();

		// get some basic info about how big to make the font.
		String theFontName = currentFont.getName();
		int theFontStyle = currentFont.getStyle();

		// try to make a font that will fit the given height and width.
		myFont = new Font(theFontName, theFontStyle, initFontSize);
		g2.setFont(myFont);
		fontMetrics = g2.getFontMetrics();
		myFontSize = myFont.getSize();

		// test the font size with a sample String and adjust it if necessary
		while(fontFits == false) {
			// If a size fits both the height cap and the width cap, it is accepted. Otherwise the
			// size drops one point at a time until it fits or reaches minFontSize.
			if ( (fontMetrics.getHeight() <= maxCharHeight )
			&&  fontMetrics.stringWidth(txtString) <= maxStringWidth) {
				fontFits = true;
			} else {
				if (myFontSize <= minFontSize) {
					fontFits = true; // Bail. Too small to display well.
				} else {
					myFont = new Font(theFontName, theFontStyle, --myFontSize);
					g2.setFont(myFont);
					fontMetrics = g2.getFontMetrics();
				}
			}
		}

		return fontMetrics;

	}

	/**
	 * Draws val with the rotated Monospaced font, then restores an unrotated font.
	 */
	private void label_line(Graphics g, double x, double y, double theta, String val) {
		Graphics2D g2D = (Graphics2D) g;
		AffineTransform affineTransform = new AffineTransform();
		Font currentFont =g2D.getFont();
		Font newFont = new Font("Monospaced",currentFont.getStyle(),currentFont.getSize());
		affineTransform.rotate(theta);
		g2D.setFont(newFont.deriveFont(affineTransform));
		g2D.drawString(val, (int)x, (int)y);
		g2D.setFont(newFont);
	}

	public int getCanvasWidth() {
            return canvasWidth;
	}

	/**
	 * Test
	 */
	public static void main(String[] args) {
		String[] s = {"Clone ID", "Gene Symbol", "Cluster ID"};
		Data6 d = Data6.getData(new File("example.txt"), s, "\t", 1, 2, " ");
		JFrame frame = new JFrame();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension dim = tk.getScreenSize();
		int height = dim.height;
		frame.setSize( dim.width * 4 / 5, height * 4/5);
		frame.setLocation( 80,80);
		frame.setIconImage(tk.getImage("icon.gif"));
		frame.setTitle("Heat Map Viewer");

		HeatMapViewer viewer = new HeatMapViewer(d);
		viewer.setScale();
		ScrollPane scrollPane = new ScrollPane();
		scrollPane.add(viewer);
		frame.getContentPane().add("Center", scrollPane);
		frame.show();

		viewer.saveComponentAsJPEG( viewer, "out.jpg");
	}

    public void mouseClicked( MouseEvent e)
    {
    }

    public void mousePressed( MouseEvent e)
    {
    }

    public void mouseReleased( MouseEvent e)
    {
    }

    public void mouseEntered( MouseEvent e)
    {
    }

    public void mouseExited( MouseEvent e)
    {
    }
}
