/*
 * Stand-in for the company server that the app talks JSON to over HTTP (the paths of
 * requests.Reqest and of the async classes). The real server can't be had here: this one serves
 * the same requests from its own data file (data.json beside it) and keeps what the app sends in
 * memory. It checks the password and the token, prices the products for the customer, works out
 * the customer's condition, debts, open items and payments, lists the orders not yet verified and
 * verifies them.
 *
 * Start it by hand: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *     -Dexec.mainClass=companyserver.CompanyServer -Dexec.args="8085 stubs/server/data.json"
 */
package companyserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class CompanyServer {

    private static final ObjectMapper MAPPER = new ObjectMapper().setNodeFactory(JsonNodeFactory.withExactBigDecimals(true));
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final HttpServer http;
    private final JsonNode data;
    private final Map<String, JsonNode> users = new HashMap<>();
    private final Map<Long, JsonNode> customers = new LinkedHashMap<>();
    private final Map<Long, JsonNode> products = new LinkedHashMap<>();
    /** Pre-invoices as the app sends them, each with "preInvoiceItems"; the data file's come first. */
    private final List<ObjectNode> preInvoices = new ArrayList<>();
    private long nextId = 1000;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        CompanyServer server = start(port, file);
        System.out.println("Company server stand-in on port " + server.port());
    }

    /** Port 0 takes a free one. */
    public static CompanyServer start(int port, Path dataFile) throws IOException {
        return new CompanyServer(port, MAPPER.readTree(dataFile.toFile()));
    }

    private CompanyServer(int port, JsonNode data) throws IOException {
        this.data = data;
        for (JsonNode c : data.get("customers")) customers.put(c.get("id").asLong(), c);
        for (JsonNode p : data.get("products")) products.put(p.get("id").asLong(), p);
        for (JsonNode stored : data.get("preInvoices")) preInvoices.add(fromData(stored));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonNode body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                body = MAPPER.readTree(in);
            }
        }
        JsonNode user = user(exchange);
        Object answer;
        try {
            if (path.equals("/login")) {
                answer = login(body);
            } else if (user == null) {
                answer = null;
            } else {
                answer = route(path, query, body, user);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, e.toString());
            return;
        }
        if (answer == null) {
            send(exchange, 401, "");
        } else if (answer instanceof String) {
            send(exchange, 200, (String) answer);
        } else {
            send(exchange, 200, MAPPER.writeValueAsString(answer));
        }
    }

    private Object route(String path, Map<String, String> query, JsonNode body, JsonNode user) {
        String[] parts = path.split("/");
        if (path.startsWith("/categories/visible/")) return categories(parts[3]);
        if (path.equals("/customer/all")) return customerList();
        if (path.equals("/lines")) return idsAndNames(data.get("lines"), null);
        if (path.startsWith("/document")) return idsAndNames(data.get("documents"), query.get("documentType"));
        if (path.equals("/product/all")) return productList(query, user, true);
        if (path.equals("/product/return")) return productList(query, user, false);
        if (path.equals("/pre-invoice")) return saveHeader((ObjectNode) body);
        if (path.equals("/pre-invoice/items")) return saveItems((ArrayNode) body);
        if (path.equals("/pre-invoice/get")) return sentOrders(body);
        if (path.equals("/pre-invoice/finish")) return verify(MAPPER.createArrayNode().add(body));
        if (path.equals("/pre-invoice/updateAll")) return verify(body);
        if (path.startsWith("/pre-invoice/suma/")) return lineWeight(LocalDate.parse(parts[3], DateTimeFormatter.BASIC_ISO_DATE), Long.parseLong(parts[5]));
        if (path.startsWith("/pre-invoice/")) return notVerified(Long.parseLong(query.get("workerId")));
        if (path.equals("/customer")) return condition(customer(query.get("customerId")), query.get("param"), query.get("articalId"), user);
        if (path.equals("/customer/blocked")) return blocked(customer(query.get("customerId")));
        if (path.equals("/customer/dug/")) return debts();
        if (path.startsWith("/customer/dug/")) return openItems(Long.parseLong(parts[3]));
        if (path.startsWith("/customer/placeno/")) return payments(LocalDate.parse(parts[3]));
        if (path.startsWith("/customer/line/")) return customersOnLine(Long.parseLong(parts[3]));
        if (path.equals("/customer/state")) return state(body);
        if (path.equals("/pricelist/get")) return pricelist(body, user);
        throw new IllegalArgumentException("unknown request " + path);
    }

    private JsonNode user(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        return token == null ? null : users.get(token);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- login and lists

    private Object login(JsonNode body) {
        for (JsonNode u : data.get("users")) {
            if (u.get("username").asText().equals(body.path("username").asText())
                    && u.get("password").asText().equals(body.path("password").asText())) {
                String token = UUID.randomUUID().toString();
                users.put(token, u);
                ObjectNode user = MAPPER.createObjectNode()
                        .put("id", u.get("id").asInt())
                        .put("firstAndLastName", u.get("firstAndLastName").asText())
                        .put("pricelistId", u.get("pricelistId").asInt());
                ArrayNode places = user.putArray("userPlace");
                for (JsonNode p : u.get("places")) {
                    places.addObject().put("id", p.get("id").asLong()).put("defaultWarehouse", p.get("defaultWarehouse").asInt());
                }
                user.putArray("userDevices");
                ObjectNode answer = MAPPER.createObjectNode().put("token", token);
                answer.set("user", user);
                return answer.put("customerNeedStatus", u.get("customerNeedStatus").asBoolean())
                        .put("checkWeight", u.get("checkWeight").asBoolean());
            }
        }
        return null;
    }

    private ArrayNode categories(String visible) {
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode c : data.get("categories")) {
            if (c.get("visible").asText().equals(visible)) {
                list.addObject().put("id", c.get("id").asLong()).put("name", c.get("name").asText());
            }
        }
        return list;
    }

    private ArrayNode idsAndNames(JsonNode entries, String type) {
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode e : entries) {
            if (type == null || type.equals(e.path("type").asText())) {
                list.addObject().put("id", e.get("id").asInt()).put("name", e.get("name").asText());
            }
        }
        return list;
    }

    private ArrayNode customerList() {
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode c : customers.values()) {
            ObjectNode customer = list.addObject()
                    .put("id", c.get("id").asInt())
                    .put("firstAndLastName", c.get("name").asText())
                    .put("address", c.get("address").asText())
                    .put("minAmount", c.get("minAmount").floatValue())
                    .put("pricelistId", c.get("pricelistId").asLong())
                    .put("discount", c.get("discount").floatValue())
                    .put("groupId", c.get("groupId").asText())
                    .put("newCheck", c.get("newCheck").asInt());
            if (!c.get("phone").isNull()) customer.put("phone", c.get("phone").asText());
            if (!c.get("lineId").isNull()) customer.put("lineID", c.get("lineId").asInt());
            customer.putObject("place").put("placeName", c.get("place").asText());
            ArrayNode places = customer.putArray("deliveredPlaceDTOS");
            for (JsonNode p : c.get("deliveryPlaces")) {
                places.addObject().put("id", p.get("id").asLong()).put("description", p.get("description").asText())
                        .put("address", p.get("address").asText()).put("placeStr", p.get("place").asText());
            }
        }
        return list;
    }

    private JsonNode customer(String id) {
        JsonNode customer = customers.get(Long.parseLong(id));
        if (customer == null) throw new IllegalArgumentException("no customer " + id);
        return customer;
    }

    // ---------------------------------------------------------------- products and prices

    /** The product's entry in the customer's pricelist (the user's when the customer has none), or null. */
    private static JsonNode priceEntry(JsonNode product, long pricelistId) {
        for (JsonNode entry : product.get("pricelist")) {
            if (entry.get("pricelistId").asLong() == pricelistId) return entry;
        }
        return null;
    }

    private static long pricelistOf(JsonNode customer, JsonNode user) {
        return customer.hasNonNull("pricelistId") ? customer.get("pricelistId").asLong() : user.get("pricelistId").asLong();
    }

    /** Price after the customer's discount and the pricelist's discount, to the para. */
    private static BigDecimal customerPrice(JsonNode entry, JsonNode customer) {
        BigDecimal price = entry.get("price").decimalValue();
        price = price.multiply(BigDecimal.valueOf(100).subtract(customer.get("discount").decimalValue())).movePointLeft(2);
        price = price.multiply(BigDecimal.valueOf(100).subtract(entry.get("discount").decimalValue())).movePointLeft(2);
        return price.setScale(2, RoundingMode.HALF_UP);
    }

    private ObjectNode productJson(JsonNode p) {
        ObjectNode product = MAPPER.createObjectNode().put("id", p.get("id").asLong()).put("name", p.get("name").asText())
                .put("active", 1).put("bruto", p.get("bruto").floatValue());
        product.putObject("unit").put("name", p.get("unit").asText());
        for (JsonNode tax : data.get("taxes")) {
            if (tax.get("id").equals(p.get("taxId"))) {
                product.putObject("tax").put("id", tax.get("id").asLong()).put("rate1", tax.get("rate1").floatValue());
            }
        }
        for (JsonNode category : data.get("categories")) {
            if (category.get("id").equals(p.get("categoryId"))) {
                product.putObject("category").put("id", category.get("id").asLong()).put("name", category.get("name").asText());
            }
        }
        product.putObject("unitRate").put("rate", p.get("unitRate").floatValue());
        product.putObject("productType").put("shortName", p.get("type").asText());
        return product;
    }

    /** The customer's products of a category (0: all), priced for him; filter: only those he ordered before. */
    private ArrayNode productList(Map<String, String> query, JsonNode user, boolean withStock) {
        JsonNode customer = customer(query.get("customerId"));
        long category = "null".equals(query.get("category")) ? 0 : Long.parseLong(query.get("category"));
        boolean filter = Boolean.parseBoolean(query.get("filter"));
        long pricelist = pricelistOf(customer, user);
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode p : products.values()) {
            JsonNode entry = priceEntry(p, pricelist);
            String lastOrdered = lastOrdered(customer.get("id").asLong(), p.get("id").asLong());
            if (entry == null || (category != 0 && p.get("categoryId").asLong() != category) || (filter && lastOrdered == null)) {
                continue;
            }
            ObjectNode product = productJson(p)
                    .put("retailPrice", entry.get("price").floatValue())
                    .put("wholesalePrice", customerPrice(entry, customer).floatValue());
            if (withStock && !p.get("stock").isNull()) product.put("stocQuantity", p.get("stock").floatValue());
            if (lastOrdered != null) product.put("date", lastOrdered);
            product.putArray("productPricelistDTO").addObject()
                    .put("id", entry.get("id").asLong())
                    .put("pricelistId", entry.get("pricelistId").asInt())
                    .put("price", entry.get("price").floatValue())
                    .put("customerDiscount", customer.get("discount").floatValue())
                    .put("discount", entry.get("discount").floatValue())
                    .put("actionDiscount", entry.get("actionDiscount").floatValue());
            list.add(product);
        }
        return list;
    }

    private String lastOrdered(long customerId, long productId) {
        String last = null;
        for (ObjectNode order : preInvoices) {
            if (order.get("userId").asLong() != customerId) continue;
            String date = order.get("date").asText();
            for (JsonNode item : order.get("preInvoiceItems")) {
                if (item.get("product").get("id").asLong() == productId && (last == null || date.compareTo(last) > 0)) {
                    last = date;
                }
            }
        }
        return last;
    }

    /** Pricelist entries as pre-invoice items: the asked pricelist, else the default one, else the user's. */
    private ArrayNode pricelist(JsonNode request, JsonNode user) {
        long pricelist = request.hasNonNull("pricelistId") ? request.get("pricelistId").asLong()
                : request.hasNonNull("defaultPricelistId") ? request.get("defaultPricelistId").asLong() : user.get("pricelistId").asLong();
        boolean onlyActions = request.path("action").asBoolean(false);
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode p : products.values()) {
            JsonNode entry = priceEntry(p, pricelist);
            if (entry == null || (onlyActions && entry.get("actionDiscount").floatValue() <= 0)) continue;
            ObjectNode item = list.addObject();
            item.set("product", productJson(p));
            item.put("taxId", item.get("product").get("tax").get("id").asInt())
                    .put("rate", item.get("product").get("tax").get("rate1").floatValue())
                    .put("price", entry.get("price").floatValue())
                    .put("discountFromPricelist", entry.get("discount").floatValue())
                    .put("actionDiscountFromPricelist", entry.get("actionDiscount").floatValue());
        }
        return list;
    }

    // ---------------------------------------------------------------- orders

    private ObjectNode fromData(JsonNode stored) {
        JsonNode customer = customers.get(stored.get("customerId").asLong());
        ObjectNode order = MAPPER.createObjectNode()
                .put("preInvoiceId", stored.get("id").asLong())
                .put("userId", stored.get("customerId").asInt())
                .put("workerId", stored.get("workerId").asInt())
                .put("documentId", stored.get("documentId").asInt())
                .put("documentType", stored.get("documentType").asInt())
                .put("date", stored.get("date").asText())
                .put("shippingDate", stored.get("date").asText())
                .put("finished", stored.get("finished").asInt())
                .put("status", stored.get("status").asInt());
        ArrayNode items = order.putArray("preInvoiceItems");
        for (JsonNode stock : stored.get("items")) {
            JsonNode product = products.get(stock.get("productId").asLong());
            JsonNode entry = priceEntry(product, customer.get("pricelistId").asLong());
            ObjectNode item = items.addObject()
                    .put("preInvoiceItemId", nextId++)
                    .put("preInvoiceId", stored.get("id").asLong())
                    .put("quantity", stock.get("quantity").floatValue())
                    .put("price", entry.get("price").floatValue())
                    .put("outPrice", customerPrice(entry, customer).floatValue())
                    .put("discount", customer.get("discount").floatValue())
                    .put("discountFromPricelist", entry.get("discount").floatValue());
            item.set("product", productJson(product));
        }
        return order;
    }

    private ObjectNode saveHeader(ObjectNode header) {
        header.put("preInvoiceId", nextId++);
        header.putArray("preInvoiceItems");
        preInvoices.add(header);
        return header;
    }

    private ArrayNode saveItems(ArrayNode items) {
        for (JsonNode node : items) {
            ObjectNode item = (ObjectNode) node;
            ObjectNode order = order(item.get("preInvoiceId").asLong());
            item.remove("preInvoice");
            item.put("preInvoiceItemId", nextId++);
            ((ArrayNode) order.get("preInvoiceItems")).add(item);
        }
        return items;
    }

    private ObjectNode order(long id) {
        for (ObjectNode order : preInvoices) {
            if (order.get("preInvoiceId").asLong() == id) return order;
        }
        throw new IllegalArgumentException("no pre-invoice " + id);
    }

    /** The customer's (userId) orders dated within the period. */
    private ArrayNode sentOrders(JsonNode request) {
        LocalDate from = date(request.get("dateFrom"));
        LocalDate to = date(request.get("dateTo"));
        ArrayNode list = MAPPER.createArrayNode();
        for (ObjectNode order : preInvoices) {
            LocalDate date = LocalDate.parse(order.get("date").asText());
            if (order.get("userId").asLong() == request.get("userId").asLong() && !date.isBefore(from) && !date.isAfter(to)) {
                list.add(order);
            }
        }
        return list;
    }

    /** A date as the app's Jackson writes it: milliseconds, or text. */
    private static LocalDate date(JsonNode value) {
        if (value.isNumber()) return Instant.ofEpochMilli(value.asLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        return LocalDate.parse(value.asText().substring(0, 10));
    }

    private static BigDecimal value(JsonNode item) {
        return item.get("outPrice").decimalValue().multiply(item.get("quantity").decimalValue());
    }

    private boolean finishedProduct(JsonNode item) {
        return "G".equals(products.get(item.get("product").get("id").asLong()).get("type").asText());
    }

    /** The worker's orders not yet verified, one row per customer and date. */
    private ArrayNode notVerified(long workerId) {
        Map<String, ObjectNode> rows = new LinkedHashMap<>();
        for (ObjectNode order : preInvoices) {
            if (order.get("finished").asInt() != 0 || order.get("workerId").asLong() != workerId) continue;
            JsonNode customer = customers.get(order.get("userId").asLong());
            String key = order.get("userId").asText() + " " + order.get("date").asText();
            ObjectNode row = rows.get(key);
            if (row == null) {
                row = MAPPER.createObjectNode().put("customerName", customer.get("name").asText())
                        .put("userId", order.get("userId").asInt()).put("datum", order.get("date").asText())
                        .put("minValue", customer.get("minAmount").floatValue()).put("posnovi", 0f).put("posnovi_KATEG", 0f);
                rows.put(key, row);
            }
            for (JsonNode item : order.get("preInvoiceItems")) {
                BigDecimal value = value(item);
                row.put("posnovi", row.get("posnovi").decimalValue().add(value).floatValue());
                if (finishedProduct(item)) row.put("posnovi_KATEG", row.get("posnovi_KATEG").decimalValue().add(value).floatValue());
            }
        }
        return MAPPER.createArrayNode().addAll(rows.values());
    }

    /**
     * Verifies the customers' orders of the dates asked: refused, with the reason, where the
     * finished products ("G") come to less than the customer's minimum.
     */
    private String verify(JsonNode rows) {
        StringBuilder refused = new StringBuilder();
        for (JsonNode row : rows) {
            long customerId = row.get("userId").asLong();
            String date = date(row.get("datum")).toString();
            JsonNode customer = customers.get(customerId);
            BigDecimal finished = BigDecimal.ZERO;
            List<ObjectNode> orders = new ArrayList<>();
            for (ObjectNode order : preInvoices) {
                if (order.get("finished").asInt() == 0 && order.get("userId").asLong() == customerId && order.get("date").asText().equals(date)) {
                    orders.add(order);
                    for (JsonNode item : order.get("preInvoiceItems")) {
                        if (finishedProduct(item)) finished = finished.add(value(item));
                    }
                }
            }
            if (finished.compareTo(customer.get("minAmount").decimalValue()) < 0) {
                refused.append(String.format(Locale.ROOT, "%s %s: iznos GP proizvoda %.2f je manji od minimalnog %.2f.\n",
                        customer.get("name").asText(), LocalDate.parse(date).format(SHOWN), finished, customer.get("minAmount").decimalValue()));
            } else {
                for (ObjectNode order : orders) order.put("finished", 1);
            }
        }
        return refused.length() == 0 ? "OK\n" : refused.toString();
    }

    /** Gross weight of the orders of a date on a line. */
    private String lineWeight(LocalDate date, long lineId) {
        BigDecimal weight = BigDecimal.ZERO;
        for (ObjectNode order : preInvoices) {
            JsonNode customer = customers.get(order.get("userId").asLong());
            if (!order.get("date").asText().equals(date.toString()) || customer.get("lineId").asLong() != lineId) continue;
            for (JsonNode item : order.get("preInvoiceItems")) {
                JsonNode product = products.get(item.get("product").get("id").asLong());
                weight = weight.add(product.get("bruto").decimalValue().multiply(item.get("quantity").decimalValue()));
            }
        }
        return weight.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private ArrayNode customersOnLine(long lineId) {
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode c : customers.values()) {
            if (c.get("lineId").asLong() == lineId) {
                list.addObject().put("customerId", c.get("id").asLong()).put("name", c.get("name").asText());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- debts and payments

    private List<JsonNode> openItemsOf(long customerId) {
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode item : data.get("openItems")) {
            if (item.get("customerId").asLong() == customerId) items.add(item);
        }
        return items;
    }

    private static boolean overdue(JsonNode item) {
        return LocalDate.parse(item.get("dueDate").asText()).isBefore(LocalDate.now());
    }

    private static BigDecimal sum(List<JsonNode> items, boolean onlyOverdue) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonNode item : items) {
            if (!onlyOverdue || overdue(item)) sum = sum.add(item.get("amount").decimalValue());
        }
        return sum;
    }

    /**
     * param "all": "allow\n", the customer's state, or that he has no line; "KHasConditionPLU":
     * whether the article is in his pricelist; no param: his oldest debt.
     */
    private String condition(JsonNode customer, String param, String articalId, JsonNode user) {
        if (param == null) {
            JsonNode oldest = null;
            for (JsonNode item : openItemsOf(customer.get("id").asLong())) {
                if (oldest == null || item.get("dueDate").asText().compareTo(oldest.get("dueDate").asText()) < 0) oldest = item;
            }
            if (oldest == null) return "Nema dugovanja.";
            return String.format(Locale.ROOT, "Najstarije potrazivanje: %s, iznos %.2f",
                    LocalDate.parse(oldest.get("dueDate").asText()).format(SHOWN), oldest.get("amount").decimalValue());
        }
        if (param.equals("KHasConditionPLU")) {
            JsonNode product = products.get(Long.parseLong(articalId));
            return product != null && priceEntry(product, pricelistOf(customer, user)) != null ? "allow\n" : "Nema uslova za artikal.";
        }
        if (customer.get("lineId").isNull()) return customer.get("name").asText() + ": Nema definisanu liniju.";
        return blocked(customer);
    }

    private String blocked(JsonNode customer) {
        List<JsonNode> items = openItemsOf(customer.get("id").asLong());
        BigDecimal overdue = sum(items, true);
        if (overdue.signum() == 0) return "allow\n";
        return String.format(Locale.ROOT, "Dug van valute: %.2f\nUkupan dug: %.2f", overdue, sum(items, false));
    }

    private ArrayNode debts() {
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode c : customers.values()) {
            List<JsonNode> items = openItemsOf(c.get("id").asLong());
            if (!items.isEmpty()) {
                list.addObject().put("komitent", c.get("name").asText()).put("sif_kom", c.get("id").asInt())
                        .put("dugD", sum(items, true)).put("dugR", sum(items, false));
            }
        }
        return list;
    }

    private ArrayNode openItems(long customerId) {
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode item : openItemsOf(customerId)) {
            LocalDate due = LocalDate.parse(item.get("dueDate").asText());
            list.addObject().put("iznos", item.get("amount").asDouble()).put("datum_valute", due.format(SHOWN))
                    .put("broj_dana", Math.max(0, ChronoUnit.DAYS.between(due, LocalDate.now())));
        }
        return list;
    }

    private ArrayNode payments(LocalDate date) {
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode payment : data.get("payments")) {
            if (LocalDate.parse(payment.get("date").asText()).equals(date)) {
                list.addObject().put("dokument", payment.get("document").asText())
                        .put("komitent", customers.get(payment.get("customerId").asLong()).get("name").asText())
                        .put("sifra_dok", payment.get("documentId").asInt())
                        .put("potrazuje", payment.get("amount").floatValue());
            }
        }
        return list;
    }

    /** What the customer owes on the items falling due within the period. */
    private ObjectNode state(JsonNode request) {
        LocalDate from = date(request.get("dateFrom"));
        LocalDate to = date(request.get("dateTo"));
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode item : openItemsOf(request.get("customerId").asLong())) {
            LocalDate due = LocalDate.parse(item.get("dueDate").asText());
            if (!due.isBefore(from) && !due.isAfter(to)) items.add(item);
        }
        return MAPPER.createObjectNode().put("sum", sum(items, false));
    }
}
