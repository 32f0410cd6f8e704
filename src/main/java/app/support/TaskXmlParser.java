/*
 * Parses an XML stream into ClassTask objects, one for each "task" element at any depth, reading
 * its name, icon and option attributes. Results accumulate in the list that getTasks returns
 * directly, so calling parse twice on one parser appends the second stream's tasks after the
 * first. Parse, I/O and configuration errors are printed and leave the list as it was before the
 * call.
 */
package app.support;

import com.valletia.corona.model.ClassTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TaskXmlParser {
  private DocumentBuilderFactory docBuilderFactory;
  private DocumentBuilder docBuilder;
  private final List<ClassTask> tasks = new ArrayList<ClassTask>();
  
  public List<ClassTask> getTasks() {
    return this.tasks;
  }
  
  /**
   * Returns null for a missing attribute, so ClassTask may receive null values.
   */
  private String getAttribute(NamedNodeMap nodeMap, String key) {
    Node node = nodeMap.getNamedItem(key);
    
    if(node != null) {
      return node.getNodeValue();
    }
    
    return null;
  }
  
  public void parse(InputStream inputStream) {
    try {
      docBuilderFactory = DocumentBuilderFactory.newInstance();
      
      docBuilder = docBuilderFactory.newDocumentBuilder();
      
      Document doc = docBuilder.parse(inputStream, null);
      // Merges adjacent text nodes before the element search.
      doc.getDocumentElement().normalize();
      
      NodeList listOfTasks = doc.getElementsByTagName("task");
      Node taskNode = null;
      
      int numberOfItems = listOfTasks.getLength();
      
      ClassTask task = null;
      NamedNodeMap attributes = null;
      String nameValue = null;
      String iconValue = null;
      String optionValue = null;
      
      for(int i = 0; i < numberOfItems; i++) {
        taskNode = listOfTasks.item(i);
        attributes = taskNode.getAttributes();
        
        nameValue = getAttribute(attributes, "name");
        iconValue = getAttribute(attributes, "icon");
        optionValue = getAttribute(attributes, "option");
        
        task = new ClassTask(nameValue, iconValue, optionValue);
        
        tasks.add(task);
      }
    }
    catch(SAXException ex) {
      ex.printStackTrace();
    }
    catch(IOException ex) {
      ex.printStackTrace();
    }
    catch(ParserConfigurationException ex) {
      ex.printStackTrace();
    }
  }
}
