/*
 * Stand-in for the two hosts the app can't reach here: the feed server (Papeldigital.feedUrl) and
 * the page-image server (Util.getPapeldigitalImage). It serves FEEDFILE for any request that is not
 * an image path, and for /<product>/<yyyy>/<mm>/<dd>/<serial>/jpg/<size>/<page>.jpg it draws a JPEG
 * when FEEDFILE lists that edition and page; the image grows with the size code. Else 404.
 * Run: java stubs/KioskServer.java PORT FEEDFILE
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class KioskServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " on port " + server.getAddress().getPort());
	}

	public static HttpServer start(int port, final File feed) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				String[] p = exchange.getRequestURI().getPath().split("/");
				if (p.length == 9 && p[6].equals("jpg")) {
					reply(exchange, image(feed, p));
				} else {
					reply(exchange, Files.readAllBytes(feed.toPath()));
				}
			} catch (Exception e) {
				reply(exchange, null);
			}
		});
		server.start();
		return server;
	}

	/** p: "", product, yyyy, mm, dd, serial, "jpg", size, page.jpg */
	static byte[] image(File feed, String[] p) throws Exception {
		NodeList products = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(feed)
				.getElementsByTagName("PRODUCT");
		int page = Integer.parseInt(p[8].replace(".jpg", ""));
		for (int i = 0; i < products.getLength(); i++) {
			Element product = (Element) products.item(i);
			if (product.getAttribute("NAME").trim().equals(p[1])
					&& text(product, "EDITION_DATE").equals(p[2] + p[3] + p[4])
					&& text(product, "SERIAL").equals(p[5])
					&& page >= 1 && page <= Integer.parseInt(text(product, "PAGE_NUMBER"))) {
				int scale = Integer.parseInt(p[7]);
				BufferedImage image = new BufferedImage(60 * scale, 80 * scale, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(new Color(p[1].hashCode() & 0xffffff));
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, image.getWidth() * page / (page + 1), 4 * scale);
				g.dispose();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "jpg", out);
				return out.toByteArray();
			}
		}
		return null;
	}

	static String text(Element product, String tag) {
		return product.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		OutputStream os = exchange.getResponseBody();
		if (body != null) {
			os.write(body);
		}
		os.close();
	}
}
