/*
 * Fetches word suggestions from the library server's getwordsuggestions endpoint and parses the
 * XML reply with a SAX handler. The handler collects text into a buffer that is cleared at every
 * start tag. It stores Lemma, SurfaceText and HintText as each of those elements ends, and adds a
 * WordSuggestionDto when each LemmaNavigatorItem ends. Network and parse failures are logged and
 * make the method return null rather than throw.
 */
package com.solvolio.commonlogos.guides;

import android.net.Uri;
import android.util.Log;

import com.google.common.collect.ImmutableList;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.WebServiceRequest;
import com.solvolio.data.network.WebServiceResponse;
import com.solvolio.data.network.infrastructure.LogosBaseUri;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class WordSuggestionsService extends ServiceBase {

  /**
   * Obtains words suggestions for the given word. 
   */
  public List<WordSuggestionDto> getWordSuggestions(String word) {
    // Stays null unless parsing finishes, so any network or parse failure returns null, which the
    // caller treats as no results.
    List<WordSuggestionDto> result = null;
    try {
      // appendQueryParameter encodes the word, so spaces or non-Latin text are sent escaped.
      Uri uri = WORD_SUGGESTIONS_URI.buildUpon()
          .appendQueryParameter("word", word)
          .build();
      WebServiceRequest request = new WebServiceRequest(getOrCreateConnectionForUri(uri));

      WebServiceResponse response = request.getResponse();
      try {
        WordSuggestionHandler suggestionsHandler = new WordSuggestionHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes the parser fill localName, which is what the handler matches
        // element names against.
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        // Any exception thrown while parsing is caught and logged below, leaving the result null.
        parser.parse(response.getContent().getStream(), suggestionsHandler);
        result = suggestionsHandler.getSuggestions();
      } catch (Exception exception) {
        Log.e("WordSuggestionsService", "Exception in WordSuggestionHandler: " + exception.getMessage());
      }
    } catch (WebServiceException webServiceException) {
      webServiceException.printStackTrace();
    } 

    return result;
  }

  //region Private helper classes

  protected static class WordSuggestionHandler extends DefaultHandler {
    public List<WordSuggestionDto> getSuggestions() {
      // Returns the suggestions in document order, with one entry per LemmaNavigatorItem closed so
      // far.
      return m_wordSuggestionsBuilder.build();
    }

    // External entities are never loaded.
    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
      // Every external entity resolves to empty input, so the parser never fetches outside files.
      return new InputSource(new StringReader(""));
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
      // Because the buffer is cleared at every start tag, at a leaf's end tag it holds just that
      // element's own text.
      m_inputBuilder.setLength(0);
      
      if ("LemmaNavigatorItem".equals(localName)) {
        // Resetting the fields for each item stops a child missing from one item from inheriting
        // the previous item's value.
        m_lemma = null;
        m_surfaceText = null;
        m_hintText = null;
      }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
      if ("Lemma".equals(localName)) {
        m_lemma = m_inputBuilder.toString();
      }
      else if ("SurfaceText".equals(localName)) {
        m_surfaceText = m_inputBuilder.toString();
      }
      else if ("HintText".equals(localName)) {
        m_hintText = m_inputBuilder.toString();
      }
      else if ("LemmaNavigatorItem".equals(localName)) {
        // A field whose child element never appeared in this item stays null in the DTO.
        m_wordSuggestionsBuilder.add(new WordSuggestionDto(m_lemma, m_surfaceText, m_hintText));
      }
    }
  
    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
      // The parser may split one text run across several calls, so the pieces are appended rather
      // than assigned.
      m_inputBuilder.append(ch, start, length);
    }

    private StringBuilder m_inputBuilder = new StringBuilder();
    private String m_lemma;
    private String m_surfaceText;
    private String m_hintText;
    private ImmutableList.Builder<WordSuggestionDto> m_wordSuggestionsBuilder = new ImmutableList.Builder<WordSuggestionDto>();
  }

  //endregion

  //region Private constants
  
  private static final Uri WORD_SUGGESTIONS_URI = Uri.parse(LogosBaseUri.getBaseUri().libraryServerSecure + "guide/getwordsuggestions");

  //endregion
}
