/*
 * Converts between flat JSON-like strings and string maps, and builds the signed request payload.
 * parseToMap rebuilds comma-split fragments into key/value entries. toJsonString turns a map back
 * into a JSON object string, which buildSignedPayload hashes with the configured license and wraps
 * in a SignatureMessage JSONObject.
 */
package app.payload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.HashUtils;
import payment.model.SignatureMessage;

public final class PayloadUtils {

    public static HashMap<String, String> parseToMap(final String responseData) {
        final HashMap<String, String> responseMap = new HashMap<>();

        // Splitting on every comma breaks nested objects apart, and the loop below glues them
        // back. Example: {"a":"1","b":{"x":"2","y":"3"},"c":null} splits into {"a":"1" then
        // "b":{"x":"2" then "y":"3"} then "c":null}.
        final List<String> datosEntrada = new LinkedList<>(Arrays.asList(responseData.split(",")));
        final List<String> datosReconstruidosSL = new LinkedList<>();
        String objeto = "";
        boolean objetoInicializado = false;
        for (String dato : datosEntrada) {
            if (objetoInicializado) {
                if (dato.contains("}")) {
                    datosReconstruidosSL.add(objeto + dato);
                    objeto = "";
                    objetoInicializado = false;
                } else {
                    objeto = objeto + dato + ",";
                }
            } else {
                // A fragment with more than two colon-separated pieces and an opening brace starts
                // a nested object; "b":{"x":"2" has three pieces. If it also closes, it is kept
                // whole. Otherwise fragments are buffered with their commas restored until one
                // containing } ends the object.
                if ((new LinkedList<>(Arrays.asList(dato.split(":")))).size() > 2
                        && dato.contains("{")) {
                    if (dato.contains("}")) {
                        datosReconstruidosSL.add(dato);
                    } else {
                        objeto = dato + ",";
                        objetoInicializado = true;
                    }
                } else {
                    datosReconstruidosSL.add(dato);
                }
            }
        }

        for (String dato2 : datosReconstruidosSL) {
            if (dato2.contains("\"")) {
                int posicionInicial = dato2.indexOf('"');
                // The key runs from after the first quote to just before the first colon, so
                // "b":{... gives b. Fragments without a quote are dropped, which makes empty input
                // yield an empty map.
                int posicionFinal = dato2.indexOf(":") - 1;
                String clave = dato2.substring(posicionInicial + 1, posicionFinal);
                String valor = dato2.substring(dato2.indexOf(":") + 1, dato2.length());

                if (valor.contains("{") && (valor).contains("}")) {
                    int posicionInicialValor = valor.indexOf("{");
                    int posicionFinalValor = valor.indexOf("}");
                    // A value holding both braces is cut from the first { to the first }
                    // inclusive.
                    valor = valor.substring(posicionInicialValor, posicionFinalValor + 1);
                } else {
                    if (valor.contains("}")) {
                        // A trailing } from the last entry is removed first, so null} becomes null
                        // and "1"} becomes "1" before unquoting. The literal null then maps to a
                        // Java null.
                        valor = valor.substring(0, valor.indexOf("}"));
                    }
                    if (valor.contains("\"")) {
                        posicionInicial = valor.indexOf('"');
                        posicionFinal = valor.length() - 1;
                        valor = valor.substring(posicionInicial + 1, posicionFinal);
                    } else {
                        if (valor.equals("null")) {
                            valor = null;
                        }
                    }
                }

                // A repeated key replaces the earlier entry.
                responseMap.put(clave, valor);
            }

        }
        return responseMap;

    }


    public static JSONObject buildSignedPayload(final HashMap<String, String> requestMap)
            throws UnsupportedEncodingException, JSONException, NoSuchAlgorithmException {
        String jsonEntrada = toJsonString(requestMap);
        // The signature is the SHA-256 hex of the JSON string followed by the license. That same
        // string goes into the message, so the signed text and the sent text match.
        String signature = HashUtils.sha256Hex(jsonEntrada + TPVVConfiguration.getLicense());
        final SignatureMessage message = new SignatureMessage(signature, jsonEntrada);
        final Gson gson = new GsonBuilder().create();
        return new JSONObject(gson.toJson(message, SignatureMessage.class));
    }
    public static String toJsonString(HashMap<String, String> map) {
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

        String JsonString = "{";
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // The last entry is detected before it is written, so it gets no trailing comma. An
            // empty map yields {}, and entry order follows HashMap iteration.
            if (!iterator.hasNext()) {
                // Values containing both braces are embedded unquoted as nested objects; others
                // are quoted as-is. A null value throws NullPointerException at contains.
                if (entry.getValue().contains("{") && entry.getValue().contains("}")) {
                    JsonString += "\"" + entry.getKey() + "\":" + entry.getValue();
                } else {
                    JsonString += "\"" + entry.getKey() + "\":\"" + entry.getValue() + "\"";
                }
            } else if (entry.getValue().contains("{") && entry.getValue().contains("}")) {
                JsonString += "\"" + entry.getKey() + "\":" + entry.getValue() + ",";
            } else {
                JsonString += "\"" + entry.getKey() + "\":\"" + entry.getValue() + "\",";
            }
        }
        JsonString += "}";
        return JsonString;
    }

}
