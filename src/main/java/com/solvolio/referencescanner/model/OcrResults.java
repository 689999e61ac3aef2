/*
 * Holds a scanned reference and its optional contents parsed from a JSON response. The constructor
 * is private, so createOcrResults is the only way to build one.
 */
package com.solvolio.referencescanner.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrResults {

    private final ReferenceScannerReference m_referenceScannerReference;
    private final ReferenceScannerContents m_referenceScannerContents;

    private OcrResults(ReferenceScannerReference reference, ReferenceScannerContents contents) {
        m_referenceScannerReference = reference;
        m_referenceScannerContents = contents;
    }

    public ReferenceScannerReference getReferenceScannerReference() {
        return m_referenceScannerReference;
    }

    public ReferenceScannerContents getReferenceScannerContents() {
        return m_referenceScannerContents;
    }

    /**
     * "reference" with string fields "raw" and "display" is required. "contents" is optional, but
     * when present it must hold richTextXml, resourceId and resourceVersion. A missing key or
     * wrong type raises JSONException, which is printed and makes the whole result null. Callers
     * must therefore check both the result and its contents for null.
     */
    public static OcrResults createOcrResults(JSONObject responseObject) {
        try {
            JSONObject referenceJson = responseObject.getJSONObject("reference");
            String raw = referenceJson.getString("raw");
            String display = referenceJson.getString("display");
            ReferenceScannerReference referenceScannerReference = new ReferenceScannerReference(raw, display);

            ReferenceScannerContents referenceScannerContents = null;
            if (responseObject.has("contents")) {
                JSONObject contentsJson = responseObject.getJSONObject("contents");
                String richTextXml = contentsJson.getString("richTextXml");
                String resourceId = contentsJson.getString("resourceId");
                String resourceVersion = contentsJson.getString("resourceVersion");
                referenceScannerContents = new ReferenceScannerContents(richTextXml,  resourceId, resourceVersion);
            }

            return new OcrResults(referenceScannerReference, referenceScannerContents);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
